/*
 * Holds the fields of one device report and has only setters, so the values are read back only by
 * something that reads the fields directly, such as a JSON serializer; renaming a field can change
 * what that serializer writes.
 */
package com.privitor.sign.bean;

/**
 * Device report, sent as AES-encrypted JSON.
 */
public class MobileInfo1 {
    private String F_Package;
    private int F_VersionCode;
    private String F_Channel;
    private String F_Mac;
    private int F_Times;
    private String F_UserId;

    public void setF_Package(String f_Package) {
        F_Package = f_Package;
    }

    public void setF_VersionCode(int f_VersionCode) {
        F_VersionCode = f_VersionCode;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    public void setF_Mac(String f_Mac) {
        F_Mac = f_Mac;
    }

    public void setF_Times(int f_Times) {
        F_Times = f_Times;
    }

    public void setF_UserId(String f_UserId) {
        F_UserId = f_UserId;
    }
}
