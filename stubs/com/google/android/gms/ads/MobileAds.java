// Stand-in for Google Mobile Ads (the older API, not served): MobileAds, plus the switch a test uses
// to have loads filled. Every load is answered on the main looper: no fill, unless a test has
// called setTestFill(true), then a plain ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static boolean testFill;

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Runs filled or, when no test asked for fill, noFill, later on the main looper. */
    static void answer(final Runnable filled, final Runnable noFill) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                (fill ? filled : noFill).run();
            }
        });
    }

    /**
     * A new ad comes back on every call, where Google Mobile Ads hands out one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                // The ad unit ID and request are ignored here, unlike Google Mobile Ads, which
                // loads from that unit.
                answer(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedVideoAdLoaded();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                });
            }
        };
    }
}
