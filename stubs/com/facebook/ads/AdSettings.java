// Stand-in for Facebook Audience Network 4.x (not served): AdSettings, plus the answering of every
// load. A load is answered on the main looper with no fill, unless a test has called
// setTestMode(true), then with a plain ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    private static boolean testMode;

    /**
     * Does nothing here; Audience Network registers this device hash so the device gets test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    static void answer(final Ad ad, final AdListener listener, final Runnable filled) {
        final boolean fill = testMode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    filled.run();
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }
}
