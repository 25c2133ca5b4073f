/*
 * Static fields shared across the process, which the scanning code reads and writes directly.
 */
package com.milenix.rts.model;

public class Session {
    public static int           faceCompareCount;
    public static ExamParams    examParams;
    public static ExamIdentity  identity;
    public static String        pin          = "0000";
}
