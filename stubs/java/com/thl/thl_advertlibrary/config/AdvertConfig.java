// Stand-in: plain stand-in for the advert library's config (adverts are not rebuilt): no free-time model.
package com.thl.thl_advertlibrary.config;

public class AdvertConfig {
    /** Always null: callers only test it against null (null sends customer service to QQ). */
    public static Object freeTimeModel = null;
}
