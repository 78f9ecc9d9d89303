/*
 * Holds no logic; the banner half has its own loaded, loading and load-time fields, apart from the
 * express half. NativeExpressRefreshTask touches only the express half: nativeExpressView,
 * loadTime, loaded and refreshing.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * State of one AdMob native express slot and of the native banner that shares it. width and height
 * are the configured size.
 */
class NativeExpressSlot {

    final AdMobAdManager owner;
    String unitId;
    String expressUnitId;
    int width;
    int height;
    boolean bannerLoaded;
    boolean bannerLoading;
    long bannerLoadTime;
    AdView bannerView;
    boolean loaded;
    boolean loading;
    long loadTime;
    NativeExpressAdView nativeExpressView;
    boolean refreshing;
    int failCount;

    NativeExpressSlot(AdMobAdManager owner) {
        this.owner = owner;
    }
}
