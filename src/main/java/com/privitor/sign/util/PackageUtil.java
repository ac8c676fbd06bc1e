/*
 * Gives the running app's package name, version code, analytics channel and device id through one
 * eagerly built singleton that holds no state. Each lookup except the device id goes through the
 * application context from MyApplication at call time, so it works only once the application has
 * set that context. The device id comes from Gather.getMCode with whatever context the caller
 * passes.
 */
package com.privitor.sign.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.privitor.sign.app.MyApplication;
import com.umeng.analytics.AnalyticsConfig;

/**
 * The installed app's package, version and channel, and the device id.
 */
public class PackageUtil {

    private static final PackageUtil INSTANCE = new PackageUtil();

    private PackageUtil() {
    }

    public static PackageUtil getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return MyApplication.getContext();
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    /** The installed version code, 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        try {
            // Flags 0 asks for no extra package data, and versionCode is the deprecated int form
            // of the version, hence the suppression above.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getChannel() {
        return AnalyticsConfig.getChannel(context());
    }

    public String getDeviceId(Context context) {
        return Gather.getMCode(context);
    }
}
