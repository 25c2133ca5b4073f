/*
 * A plain holder for an identity record: a status code, an encrypted name, birth and expiry dates,
 * and image data. Values are stored exactly as set, with no validation. The strings start empty
 * rather than null, and status stays -1 until setStatus is called.
 */
package com.milenix.rts.model;

public class IdentityInfo {
    private int    status        = -1;
    private String encryptedName = "";
    private String birthDate     = "";
    private String expireDate    = "";
    private String imageData     = "";

    public String getBirthDate() {return birthDate;}

    public void setStatus(int status) {this.status = status;}

    public void setBirthDate(String birthDate) {this.birthDate = birthDate;}

    public String getExpireDate() {return expireDate;}

    public void setExpireDate(String expireDate) {this.expireDate = expireDate;}

    public int getStatus() {return status;}

    public void setImageData(String imageData) {this.imageData = imageData;}

    public String getImageData() {return imageData;}

    public void setEncryptedName(String encryptedName) {this.encryptedName = encryptedName;}

    public String getEncryptedName() {return encryptedName;}
}
