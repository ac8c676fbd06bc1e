package com.privitor.sign.bean.sign;

import java.io.Serializable;

/**
 * A package of a sign: amount is how many fonts it holds.
 */
public class Series implements Serializable {
    public String series_id;
    public String name;
    public int amount;
    public String price;
    public String origin_price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }
}
