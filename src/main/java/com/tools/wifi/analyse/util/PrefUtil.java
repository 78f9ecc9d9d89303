/*
 * Typed reads and writes of the app's default SharedPreferences. Each call fetches the preferences
 * object again and finishes every write with apply, so a later read sees the value at once while
 * it reaches disk in the background. The generic get and put choose the stored type from the Java
 * type of the value.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * One SharedPreferences file (the app's default one) for every setting. All methods but
 * putBoolean read the application instance, so callers need no Context.
 */
public class PrefUtil {

    /** Day stamp (DateUtil.formatDate) of the last daily update check. */
    public static final String KEY_CHECK_DATE = "check_date";
    /** Time in ms the update prompt was last shown. */
    public static final String KEY_UPDATE_SHOW_TIME = "update_show_time";

    private static SharedPreferences prefs(Context context) {
        // The application context points every caller at the same file and keeps no Activity
        // referenced.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static SharedPreferences prefs() {
        return prefs(MyApplication.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reads the value with the type of the default: Boolean, Integer, Long, Float or String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        Object value;
        // A null default falls through to the String branch, so get(key, null) reads a String. If
        // another type is stored under that key, getString throws ClassCastException.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        // Unchecked: the cast holds only when T matches the default's type, so get("n", 0) returns
        // an Integer.
        return (T) value;
    }

    /**
     * Stores the value with its own type: Boolean, Integer, Long, Float, or else its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as text. A null value becomes the string
            // "null", and a Double 1.5 becomes "1.5", which get can then return only as a String.
            editor.putString(key, String.valueOf(value));
        }
        // One apply per call, so each put is a separate asynchronous write.
        editor.apply();
    }
}
