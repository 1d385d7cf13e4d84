/*
 * Forwards to StatusBarLightMode in com.hyphenate.easeui.utils.StatusBarUtil and returns its int
 * result unchanged.
 */
package com.evleto.mvp.utils;

import android.app.Activity;

public class StatusBarUtil {

    public static int statusBarLightMode(Activity activity) {
        return com.hyphenate.easeui.utils.StatusBarUtil.StatusBarLightMode(activity);
    }
}
