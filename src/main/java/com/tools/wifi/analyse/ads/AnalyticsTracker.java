/*
 * Sends analytics events to Firebase Analytics and, for two of the three event kinds, also to the
 * ads plugin's own logger. A lazily created singleton holds a context and a lazily fetched
 * FirebaseAnalytics instance, and the static sendEvent goes through that singleton. Before logging
 * to Firebase, event and parameter names are rewritten to start with a letter, stay within 40
 * characters and use only letters, digits and underscores. String values are cut to 100
 * characters.
 */
package com.tools.wifi.analyse.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.analytics.AdLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.wifi.analyse.app.MyApplication;

/**
 * 上报一些指定的统计数据
 */
public class AnalyticsTracker extends AdLogger {
    private static AnalyticsTracker instance;
    private Context context;

    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; the context passed on later calls is ignored.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public static void sendEvent(String key, String action) {
        getInstance(MyApplication.getInstance()).logEvent(key,action);
    }

    /**
     * Fetched on first use. If getInstance throws, the field stays null and the next call tries
     * again.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            } catch (Exception e) {
            }
        }
        return firebaseAnalytics;
    }

    /**
     * 用于上报指定的key
     *
     * @param category 类型
     * @param action   行为
     */
    @Override
    public void logEvent(String category, String action) {
        FirebaseAnalytics firebaseAnalytics = (instance.getFirebaseAnalytics());
        Bundle bundle = new Bundle();
        bundle.putString("action", truncateValue(action));
        firebaseAnalytics.logEvent(sanitizeEventName(category), bundle);
        // The plugin logger receives the raw category and action, with no renaming or truncation,
        // plus a fixed label string.
        com.welvelio.adsplugin.ads.AdManager.getInstance(context).getLogger().logEventWithLabel(category, action,"Antivirus5");
    }

    @Override
    public void logEventWithLabel(String category, String label, String action) {
        FirebaseAnalytics firebaseAnalytics = (instance.getFirebaseAnalytics());

        Bundle bundle = new Bundle();
        bundle.putString(sanitizeEventName(label), truncateValue(action));
        firebaseAnalytics.logEvent(sanitizeEventName(category), bundle);
        com.welvelio.adsplugin.ads.AdManager.getInstance(context).getLogger().logEventWithLabel(category, label,action);
    }

    /**
     * Logs only to Firebase; unlike the two methods above, nothing is forwarded to the plugin
     * logger.
     */
    @Override
    public void logEventWithValue(String category, String label, long value) {
        FirebaseAnalytics firebaseAnalytics = (instance.getFirebaseAnalytics());

        Bundle bundle = new Bundle();
        bundle.putLong(sanitizeEventName(label), value);
        firebaseAnalytics.logEvent(sanitizeEventName(category), bundle);
    }

    /**
     * Null, empty and short values come back unchanged. Longer values keep their first 100
     * characters.
     */
    private String truncateValue(String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 100) {
            return value.substring(0, 100);
        } else {
            return value;
        }
    }

    /**
     * Example: "3 speed.test" gets the prefix and becomes "K3 speed.test", then the space and the
     * dot become underscores, giving "K3_speed_test". The prefix is added before trimming, so the
     * result never exceeds 40 characters. Character.isLetter accepts non-Latin letters, so a
     * category such as "点击推荐" passes unchanged.
     */
    private String sanitizeEventName(String value) {
        if (!TextUtils.isEmpty(value)) {
            //Name must start with a letter
            if (!Character.isLetter(value.charAt(0))) {
                value = "K" + value;
            }
            // If name longer than 40, then trim it
            if (value.length() > 40) {
                value = value.substring(0, 40);
            }
            //. Must contain only letters, numbers, and underscores.
            for (int i=0; i<value.length(); i++) {
                if (!Character.isLetterOrDigit(value.charAt(i)) && value.charAt(i) != '_') {
                    // replace swaps every occurrence of that character at once, so any later
                    // copies are already '_' when the loop reaches them. The length never changes,
                    // so the index stays valid.
                    value = value.replace(value.charAt(i), '_');
                }
            }

        }
        return value;
    }
}
