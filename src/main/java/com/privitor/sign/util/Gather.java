package com.privitor.sign.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.privitor.sign.config.PreferenceConfig;

import java.util.UUID;

/**
 * The one device id of the app (the others ask here).
 */
public class Gather {

    /** Preference key of the generated id used when the system gives none. */
    private static final String KEY_DEVICE_UUID = "device_uuid";
    /** The id that a batch of old devices all report. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /** The system's ANDROID_ID, else a random UUID kept in preferences. */
    public static String getMCode(Context context) {
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException e) {
                id = null;
            }
        }
        if (!TextUtils.isEmpty(id) && !BROKEN_ANDROID_ID.equals(id)) {
            return id;
        }
        String uuid = PreferenceConfig.getKeyValue(KEY_DEVICE_UUID, String.class);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            PreferenceConfig.setKeyValue(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
