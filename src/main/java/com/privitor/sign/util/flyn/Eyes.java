/*
 * Sets a view's height to the status bar height, which is read from the system dimension resource,
 * so that content can sit below the bar.
 */
package com.privitor.sign.util.flyn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers.
 */
public class Eyes {

    /** Sets the view's height to the status bar's height (from the "status_bar_height" dimen). */
    public static void setViewHeight(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int height = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is missing, so the height stays 0 and the
        // view collapses.
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet in a layout has no params, so new ones are made with the full width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
