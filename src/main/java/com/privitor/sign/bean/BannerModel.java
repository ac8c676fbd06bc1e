package com.privitor.sign.bean;

/**
 * A banner item: resource_type "pic" (an image whose click opens click_event.url) or a video
 * (resource_url is its image, click_event.url the video).
 */
public class BannerModel {
    private String resource_type;
    private String resource_url;
    private ClickEvent click_event;

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public ClickEvent getClick_event() {
        return click_event;
    }

    public static class ClickEvent {
        public String url;
    }
}
