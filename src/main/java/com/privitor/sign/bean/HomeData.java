package com.privitor.sign.bean;

import java.util.List;

/**
 * The home screen's lists: category icons, series and fonts.
 */
public class HomeData {
    private List<Icon> icon_list;
    private List<Series> series_list;
    private List<SignModel> font_list;

    public List<Icon> getIcon_list() {
        return icon_list;
    }

    public List<Series> getSeries_list() {
        return series_list;
    }

    public List<SignModel> getFont_list() {
        return font_list;
    }

    public static class Icon {
        public String icon_name;
        /** A URL from the server, or a mipmap id set by the app. */
        public Object icon_url;
        public String sign_type;
    }

    public static class Series {
        public String show_name;
        public String price;
        public String buy_amount;
        public String img;
        public String series_id;
    }
}
