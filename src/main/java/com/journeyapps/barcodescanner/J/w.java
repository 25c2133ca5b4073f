package com.journeyapps.barcodescanner.J;

import com.journeyapps.barcodescanner.H;

/**
 * Implementers must handle both overloads: one takes an H result, the other an Exception.
 */
public interface w {

    void a(H result);

    void a(Exception e);
}
