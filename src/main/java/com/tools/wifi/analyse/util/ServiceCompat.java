/*
 * Two calls pair up for every service of the app: the caller starts it with startServiceCompat,
 * and the service calls init when it starts. On Android 8 and later, the foreground service
 * promised by startForegroundService is then put in place with a low-importance notification on
 * the shared channel.
 */
package com.tools.wifi.analyse.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Starts the app's services the way each Android version allows: from Android 8 a service
 * started in the background must be a foreground service with a notification.
 */
public class ServiceCompat {

    /** The channel of the services' notifications, the one NotifiService posts to. */
    public static final String CHANNEL_ID = "12";
    /** NotifiService's own startForeground id, so its notification replaces this one. */
    private static final int NOTIFICATION_ID = 1100;

    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The system requires a service started this way to call startForeground soon after;
            // init does that.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * For a service started with startServiceCompat: from Android 8 it must enter the foreground
     * at once, before that it runs as a plain service.
     */
    public static void init(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundCompat(service);
        }
    }

    /**
     * Puts the service in the foreground with a plain notification of the app.
     */
    public static void startForegroundCompat(Service service) {
        // The app's label serves as both the channel name and the notification title.
        CharSequence appName = service.getApplicationInfo().loadLabel(service.getPackageManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists only updates its name, so repeating this on
            // every start is fine.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        // Below Android 8 no channel was created, and NotificationCompat ignores the channel id
        // there.
        service.startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(appName)
                .build());
    }
}
