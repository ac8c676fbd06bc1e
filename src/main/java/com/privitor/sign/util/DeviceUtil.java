/*
 * Opens a QQ chat with customer service from the application context. It checks that QQ is
 * installed, then reads the service number saved under "qq_serve", then fires a mqqwpa view
 * intent. Each failing step shows its own toast and stops.
 */
package com.privitor.sign.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.privitor.sign.R;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.config.PreferenceConfig;

/**
 * Contact with customer service through QQ.
 */
public class DeviceUtil {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Opens a QQ chat with the service number stored under "qq_serve". */
    public static void goToQQ() {
        Context context = MyApplication.getContext();
        // The install check comes first, so a missing QQ shows the not-installed toast even when
        // no number is stored.
        if (!isInstalled(context, QQ_PACKAGE)) {
            ToastUtil.showToastShort(context.getString(R.string.not_install_app, "手机QQ"));
            return;
        }
        String qq = PreferenceConfig.getKeyValue("qq_serve", String.class);
        // A null or empty stored number stops here, before any intent is built.
        if (TextUtils.isEmpty(qq)) {
            ToastUtil.showToastShort("暂未获取到客服QQ，请稍后再试");
            return;
        }
        // The stored number is appended unescaped as the uin query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort(context.getString(R.string.not_install_app, "手机QQ"));
        }
    }

    /**
     * Returns true when the package manager knows the package, and false when it throws
     * NameNotFoundException.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
