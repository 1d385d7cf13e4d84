package com.hyphenate.easeui.utils;

import android.content.Context;

// The chat module's preferences: the app's preferences file, so both read the same token and profile.
public class PreferencesUtils {

    public static String getString(Context context, String key) {
        return com.evleto.mvp.utils.PreferencesUtils.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        com.evleto.mvp.utils.PreferencesUtils.putString(context, key, value);
    }
}
