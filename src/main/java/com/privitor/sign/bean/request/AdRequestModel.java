/*
 * Built field by field through setters and then serialized; with no getters, a field-based
 * serializer writes adPlace, userID, appPackage, versionCode and mCode under those exact names.
 */
package com.privitor.sign.bean.request;

/**
 * Body of the advert request, sent as JSON.
 */
public class AdRequestModel {
    private int adPlace;
    private String userID;
    private String appPackage;
    private int versionCode;
    private String mCode;

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
