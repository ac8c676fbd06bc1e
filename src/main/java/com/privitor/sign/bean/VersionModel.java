/*
 * Read-only holder of the latest version's data: its number and display name, release notes,
 * package URL with MD5, a forced-update flag and a list of market package names.
 */
package com.privitor.sign.bean;

import java.util.List;

/**
 * The latest app version; isUpdate marks a forced update.
 */
public class VersionModel {
    private int versionCode;
    private String version;
    private String description;
    private String appUrl;
    private String md5;
    private boolean isUpdate;
    private List<String> marketPackages;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public List<String> getMarketPackages() {
        return marketPackages;
    }
}
