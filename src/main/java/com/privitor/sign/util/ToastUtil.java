/*
 * Shows short or long toasts over the application context. Both public methods go through show.
 * show drops empty text or a missing application context. It shows the toast directly when already
 * on the main looper, and otherwise posts the same toast to a Handler on the main looper.
 */
package com.privitor.sign.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.privitor.sign.app.MyApplication;

/**
 * Toasts over the application context; callable from any thread.
 */
public class ToastUtil {

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg) || MyApplication.getContext() == null) {
            return;
        }
        // Comparing loopers also covers threads with no looper, where myLooper is null, so those
        // threads post too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}
