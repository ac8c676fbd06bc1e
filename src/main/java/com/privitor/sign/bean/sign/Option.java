package com.privitor.sign.bean.sign;

import java.io.Serializable;

/**
 * An extra or required option of a sign; checkStatus is set by the app.
 */
public class Option implements Serializable {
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
