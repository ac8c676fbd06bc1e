// Stub: small working replacement for the shizhefei indicator (not served by any registry): a plain colour bar.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {

    private final int mColor;
    private final int mHeight;

    /** A bar of this colour and height (px) drawn under the current tab. */
    public ColorBar(Context context, int color, int height) {
        mColor = color;
        mHeight = height;
    }

    public int getColor() {
        return mColor;
    }

    public int getHeight() {
        return mHeight;
    }
}
