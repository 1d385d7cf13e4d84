/*
 * Posts a notification for a title, text and PendingIntent that clears itself when tapped. On
 * Android O and above, it first creates a high-importance channel named after the app and keyed by
 * the package name.
 */
package com.evleto.mvp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {

    /**
     * This counter is static and shared by every instance, so each notification gets the next id
     * (1, 2, ...) and none replaces an earlier one.
     */
    private static int notifyId = 0;
    private final Context context;
    private final NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void sendNotification(String title, String content, PendingIntent intent) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getPackageName();
            // Re-creating an existing channel keeps its importance and settings, so repeating this
            // call on each send leaves the channel as it was first made.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system chat icon when the app declares none, because a notification
        // needs a small icon.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(++notifyId, builder.build());
    }
}
