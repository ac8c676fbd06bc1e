/*
 * Wraps an application context to give a device id, which it reads through Gather.getMCode.
 */
package com.privitor.sign.util;

import android.content.Context;

/**
 * Device information for one context.
 */
public class DeviceUtils {

    private final Context mContext;

    private DeviceUtils(Context context) {
        // Keeps only the application context, so an instance never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static DeviceUtils getInstance(Context context) {
        return new DeviceUtils(context);
    }

    public String getDeviceID() {
        return Gather.getMCode(mContext);
    }
}
