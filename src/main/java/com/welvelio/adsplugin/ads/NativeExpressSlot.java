package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * State of one AdMob native express slot and of the native banner that shares it. retryCount and
 * refreshCount hold the configured width and height.
 */
class NativeExpressSlot {

    final AdMobAdManager owner;
    String unitId;
    String placementName;
    int retryCount;
    int refreshCount;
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
