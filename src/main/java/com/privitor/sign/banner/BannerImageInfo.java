package com.privitor.sign.banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * A banner page that shows one image URL.
 */
public class BannerImageInfo extends SimpleBannerInfo {

    private final String url;

    public BannerImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
