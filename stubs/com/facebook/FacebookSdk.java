// Stand-in for the Facebook SDK's FacebookSdk (not served). The real SDK initialises itself when
// the app starts and then hands out the application context; this one takes the application of
// the running process.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Needs no sdkInitialize call first, unlike the real SDK.
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
