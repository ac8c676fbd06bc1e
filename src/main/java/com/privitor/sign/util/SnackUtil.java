package com.privitor.sign.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short Snackbar messages; falls back to a toast where no Snackbar can be shown.
 */
public class SnackUtil {

    public static void shortShow(View view, String msg) {
        try {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            ToastUtil.showToastShort(msg);
        }
    }
}
