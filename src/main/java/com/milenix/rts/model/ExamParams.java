/*
 * Exam parameters parsed from a scanned code; valid marks a complete set.
 */
package com.milenix.rts.model;

public class ExamParams {
    public boolean valid        = false;
    public String  mType        = "";
    public String  applyExamId  = "";
    public String  encodedName = "";
}
