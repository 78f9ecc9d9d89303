/*
 * Holds mutable per-position state for a native list ad owned by an AdSlotManager;
 * NativeDelayedRefreshTask reads its flags, request time and container and resets its load flags.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.views.AdContainerView;

class AdViewState {

    final AdSlotManager owner;
    boolean clicked;
    boolean impressionLogged;
    boolean loaded;
    boolean loading;
    int layoutHeight;
    long requestTime;
    int heightDp;
    boolean refreshing;
    String placementId;
    AdContainerView container;
    com.facebook.ads.NativeAd nativeAd;

    AdViewState(AdSlotManager owner) {
        this.owner = owner;
    }

}
