package com.privitor.sign.bean;

/**
 * A sign product of a font, as listed on the home and custom screens.
 */
public class SignModel {
    private String show_name;
    private String price;
    private String buy_amount;
    private String img;
    private String font_id;

    public String getShow_name() {
        return show_name;
    }

    public String getPrice() {
        return price;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public String getImg() {
        return img;
    }

    public String getFont_id() {
        return font_id;
    }
}
