/*
 * Reads and writes single values in one private SharedPreferences file named by Constant, opening
 * it on each call. Every write, remove and clear uses commit, so the change is on disk before the
 * call returns.
 */
package com.evleto.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constant.INSTANCE.getSHARE_PREFERENCE_NAME(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // An absent key reads as null here, as false in getBoolean(context, key) and as -1 in
        // getInt(context, key).
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit blocks the calling thread until the write is done and returns whether it
        // succeeded. remove and clear drop that result.
        return sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException rather
        // than return the default.
        return sp(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return sp(context).edit().putInt(key, value).commit();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
