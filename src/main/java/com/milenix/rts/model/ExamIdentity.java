/*
 * Plain holder of an examinee's session values as public strings, each starting empty rather than
 * null so equals on a fresh field works.
 */
package com.milenix.rts.model;

public class ExamIdentity {
    public String accessKey    = "";
    public String userSno      = "";
    public String frDate       = "";
    public String channel      = "";
    public String identityType = "";
    public String readyStatus  = "";
    public String debugMode    = "";
    public String remoteType   = "";
    public String equipment    = "";
    public String confirmed    = "";
}
