/*
 * Holds one history entry: title, purchase count, shown price and image, each with a getter and
 * setter.
 */
package com.privitor.sign.bean;

/**
 * One entry of the browse history kept in preferences under "record_of_goods".
 */
public class SignRecordModel {
    private String title;
    private String buy_amount;
    private String show_price;
    private String img;
    /**
     * The three ids have no accessors and are read and written directly; any of them may be null
     * when the entry does not use it.
     */
    public String sign_type;
    public String font_id;
    public String series_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(String buy_amount) {
        this.buy_amount = buy_amount;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
