package com.privitor.sign.bean.sign;

import java.io.Serializable;

/**
 * A font that can be picked for a sign; checkStatus is set by the app.
 */
public class Font implements Serializable {
    public String font_id;
    public String img;
    public String name;
    public boolean checkStatus;

    public String getName() {
        return name;
    }
}
