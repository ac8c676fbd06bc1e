package com.privitor.sign.banner;

import com.privitor.sign.bean.BannerModel;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * A banner page backed by a server banner; getXBannerUrl hands back the whole model, which the
 * callers cast to BannerModel to read its resource_url and click_event.
 */
public class BannerAdvertInfo extends SimpleBannerInfo {

    private final BannerModel model;

    public BannerAdvertInfo(BannerModel model) {
        this.model = model;
    }

    @Override
    public Object getXBannerUrl() {
        return model;
    }
}
