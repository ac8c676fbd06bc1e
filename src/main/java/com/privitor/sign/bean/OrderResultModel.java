/*
 * Holds the media of one order in three lists by kind, and each entry pairs a file URL with its
 * MD5. A list that is never set stays null, so callers must check before iterating.
 */
package com.privitor.sign.bean;

import java.util.List;

/**
 * The media of one order: images, png files and videos.
 */
public class OrderResultModel {
    private List<MediaModel> imgs;
    private List<MediaModel> png;
    private List<MediaModel> video;

    public List<MediaModel> getImgs() {
        return imgs;
    }

    public List<MediaModel> getPng() {
        return png;
    }

    public List<MediaModel> getVideo() {
        return video;
    }

    public static class MediaModel {
        public String url;
        public String md5;
    }
}
