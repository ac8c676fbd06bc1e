package com.privitor.sign.bean;

import com.privitor.sign.bean.base.BaseSaveModel;

/**
 * Share settings from the server; the share entries are shown only when is_switch is 1 and url
 * is set.
 */
public class ShareModel extends BaseSaveModel<ShareModel> {
    private String url;
    private int is_switch;
    private String title;
    private String text;
    private String image;

    public String getUrl() {
        return url;
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
