/*
 * Checks connectivity through the active network. isWIFI and isMobile first require isConnected
 * and then compare the active network's type.
 */
package com.mimetro.httpreques;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description: 网络状态判断工具类
 */
public class ConnectionUtils {

    /** 判断手机连接的网络是否是wifi */
    public static boolean isWIFI(Context activity) {
        // The connected check guarantees getActiveNetworkInfo was non-null just before, so getType
        // can be read.
        if (isConnected(activity)) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                return true;
            }
        }
        return false;
    }

    /** 判断手机连接的网络是否是数据网络 */
    public static boolean isMobile(Context activity) {
        if (isConnected(activity)) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (ConnectivityManager.TYPE_MOBILE == info.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports false when there is no active network. Otherwise it returns whether that network is
     * available.
     */
    public static boolean isConnected(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives null here, which is mapped to false.
        return null == info ? false : info.isAvailable();
    }

}
