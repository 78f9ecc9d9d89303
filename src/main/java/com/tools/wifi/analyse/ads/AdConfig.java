/*
 * Reads remote settings from the ads plugin's AdManager by key, each with a string default, and
 * turns them into on/off flags, durations and counts for the app's ad and dialog logic. The
 * flag-style getters count only the exact string "1" as on. The numeric getters parse the string
 * and keep their built-in default when it is empty or fails to parse, printing the stack trace.
 * The trigger methods check a flag and then call this package's own AdManager.loadFullAd with the
 * same key. Only shouldShowUnlockDialog uses local state, a per-day counter kept in PrefUtil.
 */
package com.tools.wifi.analyse.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.PrefUtil;

import java.util.Locale;

/**
 * Config values read from the ads plugin, with defaults.
 */
public class AdConfig {
    /**
     * Compares the remote "version_code" (default 2; an empty or unparsable value keeps 2) with
     * this install's versionCode. If the package lookup throws, appVersionCode stays 0, so any
     * remote code above 0 counts as newer.
     */
    public static boolean isNewVersionAvailable() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).getConfigValue("version_code","2");
        int remoteVersionCode = 2;
        try {
            if (!TextUtils.isEmpty(s)) {
                remoteVersionCode = Integer.parseInt(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        int appVersionCode = 0;
        try {
            appVersionCode = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(),0).versionCode;
        }catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.debug("versiongo"+s+"now"+ String.valueOf(appVersionCode));
        return remoteVersionCode > appVersionCode;
    }
    /**
     * Calls loadFullAd only when the remote value is exactly "1". With the default "0", nothing
     * happens until the remote config turns this key on.
     */
    public static void triggerScreenSpeedAd(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("screen_speed_window","0");
        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            AdManager.loadFullAd("screen_speed_window");
        }
    }

    /**
     * Same off-by-default check as triggerScreenSpeedAd, using the key "mem_over_70".
     */
    public static void triggerMemOver70Ad(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("mem_over_70","0");
        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            AdManager.loadFullAd("mem_over_70");
        }
    }

    /**
     * Same off-by-default check, using the key "connect_new_wifi_window".
     */
    public static void triggerConnectNewWifiAd(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("connect_new_wifi_window","0");
        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            AdManager.loadFullAd("connect_new_wifi_window");
        }
    }
    /**
     * Same off-by-default check, using the key "too_low_wifi_speed_window".
     */
    public static void triggerTooLowWifiSpeedAd(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("too_low_wifi_speed_window","0");
        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            AdManager.loadFullAd("too_low_wifi_speed_window");
        }
    }
    /**
     * The remote value is read as minutes and returned as milliseconds. The default 10 gives 10 *
     * 60000 = 600000 ms. A value such as "ten" throws inside the try, so 10 is kept.
     */
    public static long getMemOverUnlockSepTime(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("mem_over_unlock_sep_time","10");
        long ret = 10;
        try {
            if (!TextUtils.isEmpty(s)) {
               ret = Long.parseLong(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret * 60000;
    }

    /**
     * The remote value is read as hours and returned as milliseconds. The default 2 gives 2 *
     * 3600000 = 7200000 ms.
     */
    public static long getUnlockScreenSepTime(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("unlock_screen_sep_time","2");
        long ret = 2;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Long.parseLong(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret * 3600000;
    }

    /**
     * Also reads hours and returns milliseconds. For example, a remote "3" becomes 10800000 ms,
     * and an unparsable value keeps 2 hours.
     */
    public static long getWifiLowerWindowStep(Context context) {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("wifi_lower_windowStep","2");
        long ret = 2;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Long.parseLong(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret * 3600000;
    }

    /**
     * On by default. Any remote value other than exactly "1", such as "true" or " 1", turns the
     * bubble off.
     */
    public static boolean isBubbleShown() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_bubble","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * Resets today's counter when the stored show time falls on another day. The default is the
     * current time, so a missing entry counts as today and causes no reset.
     */
    public static boolean shouldShowUnlockDialog() {
        if (!DateUtil.isToday(PrefUtil.getLong("unlock_dialog_showtime",System.currentTimeMillis()))) {
            PrefUtil.putInt("unlock_dialog_showcount", 0);
        }
       // Allowed while today's count is below MyApplication.defaultUnlockCount. This method never
       // increments the count or stores a show time.
       return PrefUtil.getInt("unlock_dialog_showcount", 0 )< MyApplication.defaultUnlockCount;
    }

    /**
     * On by default, with the same exact-"1" test as isBubbleShown.
     */
    public static boolean isWifiLowerActEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_wifi_lower_act","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * On by default, with the same exact-"1" test.
     */
    public static boolean isNewWifiActEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_new_wifi_act","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * On by default. This is a separate key from the "screen_speed_window" trigger above, which is
     * off by default.
     */
    public static boolean isScreenSpeedFullAdEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("screen_speed_fullad","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * On by default. This is a separate key from the "too_low_wifi_speed_window" trigger.
     */
    public static boolean isTooLowWifiSpeedFullAdEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("too_low_wifi_speed_fullad","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * On by default. This is a separate key from the "connect_new_wifi_window" trigger.
     */
    public static boolean isConnectNewWifiFullAdEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("connect_new_wifi_fullad","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * On by default. This is a separate key from the "mem_over_70" trigger.
     */
    public static boolean isMemOver70FullAdEnabled() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("mem_over_70_fullad","1");
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * Checks whether the device locale's upper-cased country code appears as a substring of the
     * remote list. For example, a list "ES,FR" returns true on a device with country FR. The list
     * itself is not upper-cased, so a lower-case entry such as "fr" never matches. The default
     * list is "ES".
     */
    public static boolean isCountryEnterFull() {
        boolean ret = false;
        String country = Locale.getDefault().getCountry().toUpperCase();
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("country_enter_full","ES");
        try {
            if (!TextUtils.isEmpty(s) && s.contains(country)) {
                ret = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same substring test as isCountryEnterFull, but the default list is empty. It
     * therefore returns false until the remote config supplies countries.
     */
    public static boolean isCountryExitFull() {
        boolean ret = false;
        String country = Locale.getDefault().getCountry().toUpperCase();
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("country_exit_full","");
        try {
            if (!TextUtils.isEmpty(s) && s.contains(country)) {
                ret = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the parsed integer as is, with default 1 and no unit conversion.
     */
    public static int getCountryMessageAdDiff() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("country_message_ad_diff","1");
        int ret = 1;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Integer.parseInt(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the parsed integer unconverted. An empty or unparsable value keeps 10.
     */
    public static int getCountryMessageAfterTime() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("country_message_after_time","10");
        int ret = 10;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Integer.parseInt(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the parsed long exactly as configured, with no multiplication, unlike the *SepTime
     * getters.
     */
    public static long getGcmNotificationDelay() {
        String s = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("gcm_notification_delay","5000");
        long ret = 5000;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Long.parseLong(s);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
