package com.privitor.sign.bean;

/**
 * A configured entry: the web tab (icon, select_icon, show_name, url) or a font to download
 * (url, file_md5, option "delete" to remove it).
 */
public class ConfigModel {
    private int is_switch;
    private String icon;
    private String select_icon;
    private String show_name;
    private String url;
    private String option;
    private String file_md5;

    public int getIs_switch() {
        return is_switch;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getUrl() {
        return url;
    }

    public String getOption() {
        return option;
    }

    public String getFile_md5() {
        return file_md5;
    }
}
