// Stub: small working replacement for XBanner (not served by any registry): the base class of banner items.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** What the page shows: a URL, or any model the app's loadImage callback understands. */
    public abstract Object getXBannerUrl();
}
