/*
 * Holds no logic; every field but owner starts null, false or zero, and loadedTime stays 0 until a
 * load succeeds.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * State of one AdMob interstitial slot; loadedTime is stamped when the ad has loaded.
 */
class InterstitialSlot {

    final AdMobAdManager owner;
    String unitId;
    boolean loaded;
    boolean loading;
    long loadTime;
    long loadedTime;
    InterstitialAd interstitial;
    int failCount;

    InterstitialSlot(AdMobAdManager owner) {
        this.owner = owner;
    }
}
