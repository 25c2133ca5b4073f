package com.amazonaws.mobile.client;

/**
 * Stand-in for AWSMobileClient's Callback: the result of a call, or its error.
 */
public interface Callback<T> {

    void onResult(T result);

    void onError(Exception e);
}
