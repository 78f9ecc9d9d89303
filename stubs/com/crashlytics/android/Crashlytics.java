// Stand-in for Crashlytics (not served): a reported exception is written to the log instead of
// being sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal exception", throwable);
    }
}
