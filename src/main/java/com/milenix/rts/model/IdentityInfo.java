package com.milenix.rts.model;

public class IdentityInfo {
    private int    status     = -1;
    private String userSerial = "";
    private String fromDate   = "";
    private String userName   = "";
    private String confirmed  = "";

    public String getFromDate() {return fromDate;}

    public void setStatus(int status) {this.status = status;}

    public void setFromDate(String fromDate) {this.fromDate = fromDate;}

    public String getUserName() {return userName;}

    public void setUserName(String userName) {this.userName = userName;}

    public int getStatus() {return status;}

    public void setConfirmed(String confirmed) {this.confirmed = confirmed;}

    public String getConfirmed() {return confirmed;}

    public void setUserSerial(String userSerial) {this.userSerial = userSerial;}

    public String getUserSerial() {return userSerial;}
}
