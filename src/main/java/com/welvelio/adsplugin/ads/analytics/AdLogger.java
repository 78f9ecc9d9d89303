/*
 * Three overloads share one format: the parts are joined by " / " and logged at info level under
 * the tag AdLogger, and value is printed as a decimal number. The methods are instance methods,
 * not static, so a subclass can override them.
 */
package com.welvelio.adsplugin.ads.analytics;

import android.util.Log;

/**
 * The plug-in's event log. It writes each event to the system log; the app's AnalyticsTracker
 * extends it to send events on to its analytics.
 */
public class AdLogger {
    private static final String TAG = "AdLogger";

    public void logEvent(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }

    public void logEventWithLabel(String category, String label, String action) {
        Log.i(TAG, category + " / " + label + " / " + action);
    }

    public void logEventWithValue(String category, String label, long value) {
        Log.i(TAG, category + " / " + label + " / " + value);
    }
}
