package com.privitor.sign.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.privitor.sign.app.MyApplication;

/**
 * Small key-value settings over one SharedPreferences file of the application.
 */
public class PreferenceConfig {

    private static final String PREFS_NAME = "sign_config";

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads a value of the given type. Missing values give 0 for numbers, false for booleans and
     * null for strings.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> cls) {
        SharedPreferences sp = prefs();
        Object value;
        if (cls == Integer.class || cls == int.class) {
            value = sp.getInt(key, 0);
        } else if (cls == Boolean.class || cls == boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (cls == Long.class || cls == long.class) {
            value = sp.getLong(key, 0L);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    /**
     * Stores a value by its type; null removes the key, other objects are stored as text.
     */
    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
