package com.privitor.sign.bean.sign;

import java.io.Serializable;

/**
 * A font that can be picked for a sign; checkStatus is set by the app.
 */
public class Font implements Serializable {
    public String img;
    public String name;
    public String price;
    public boolean checkStatus;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
