// Stand-in: plain stand-in for the advert library's lookup (adverts are not rebuilt): finds none.
package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AdvertUtils {
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return null;
    }
}
