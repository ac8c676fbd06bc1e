/*
 * Holds one sign product's details next to the user's picks. Each pick sits in a singular field
 * beside the list it comes from: font beside font_list, series beside series_list, option beside
 * options. Only the picks and the two price texts have setters; the rest is read-only once parsed.
 */
package com.privitor.sign.bean.sign;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A sign product's details. font, series and option hold the user's choices.
 */
public class SignDetailModel implements Serializable {
    private String title;
    private String show_price;
    private String show_origin_price;
    private String buy_amount;
    private List<String> des_pic;
    public List<String> banner_img;
    public List<String> banner_video;
    /**
     * The fonts on offer; font below holds the chosen ones and is set through setFont.
     */
    private List<Font> font_list;
    private List<Font> font;
    /**
     * The packages on offer; series holds the one chosen package, not a list.
     */
    private List<Series> series_list;
    private Series series;
    /**
     * options are the extra choices on offer and option the chosen ones; require_options stay
     * separate and have no setter.
     */
    private List<Option> options;
    private List<Option> option;
    private List<Option> require_options;

    /** A deep copy, so choices made on the copy leave this model unchanged. */
    @Override
    public SignDetailModel clone() {
        // Serializing and parsing again builds new lists and new Font, Series and Option objects,
        // so toggling checkStatus on the copy never reaches the original; super.clone is not
        // called, so the class needs no Cloneable.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), SignDetailModel.class);
    }

    public String getTitle() {
        return title;
    }

    public String getShow_price() {
        return show_price;
    }

    /**
     * The shown and original prices can be rewritten, so a copy can carry a price that differs
     * from the parsed one.
     */
    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getShow_origin_price() {
        return show_origin_price;
    }

    public void setShow_origin_price(String show_origin_price) {
        this.show_origin_price = show_origin_price;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public List<String> getDes_pic() {
        return des_pic;
    }

    public List<Font> getFont_list() {
        return font_list;
    }

    public List<Font> getFont() {
        return font;
    }

    public void setFont(List<Font> font) {
        this.font = font;
    }

    public List<Series> getSeries_list() {
        return series_list;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public List<Option> getRequire_options() {
        return require_options;
    }
}
