/*
 * Holds no logic; NativeRefreshTask reads nativeAdView, loadTime and clicked, and clears loaded
 * and refreshing before it asks for a reload.
 */
package com.welvelio.adsplugin.ads;

import android.view.View;

/**
 * State of one AdMob native ad slot. width and height are the configured size; nativeAdView is
 * the bound layout of the last loaded ad.
 */
class NativeAdSlot {

    final AdMobAdManager owner;
    String unitId;
    int width;
    int height;
    boolean loaded;
    boolean loading;
    boolean shown;
    boolean clicked;
    boolean refreshing;
    long loadTime;
    View nativeAdView;

    NativeAdSlot(AdMobAdManager owner) {
        this.owner = owner;
    }
}
