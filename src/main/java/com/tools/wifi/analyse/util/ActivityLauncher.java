/*
 * Static helpers about the device: whether the app may open screens from the background, memory
 * figures from ActivityManager, and whether the screen is on. Nothing is stored, and every call
 * asks the system service again.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class ActivityLauncher {

    /**
     * Whether the app may open its screens from the background (a service): always before
     * Android 10, afterwards only with the "display over other apps" grant.
     */
    public static boolean isEnabled(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context);
    }

    /**
     * Adds no flags; the intent is started exactly as given.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Memory available to apps, in bytes.
     */
    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * Total memory the kernel can use, in bytes.
     */
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // Filled in place by getMemoryInfo, so each public memory getter reads a fresh snapshot.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive took over from isScreenOn at API 20 (KITKAT_WATCH). Older devices still
        // use the deprecated call, hence the suppression.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                ? powerManager.isInteractive() : powerManager.isScreenOn();
    }
}
