/*
 * Works like NativeExpressRefreshTask, but on a NativeAdSlot and through loadNativeAd. A click
 * ends the wait early: clicked forces the reload even when ads are disabled or the interval has
 * not passed. It re-posts this same instance and never clears clicked itself.
 */
package com.welvelio.adsplugin.ads;

/**
 * Posted on a native ad view when it is handed out. Once the refresh interval has passed while
 * the view is shown, or the ad was clicked, it loads a new ad for the slot. It re-posts itself
 * every second while the view stays shown; otherwise it clears refreshing, so the next hand-out
 * posts anew.
 */
class NativeRefreshTask implements Runnable {
    private int position;
    private NativeAdSlot slot;
    final AdMobAdManager owner;

    public NativeRefreshTask(AdMobAdManager owner, NativeAdSlot slot, int position) {
        this.owner = owner;
        this.slot = slot;
        this.position = position;
    }

    @Override
    public void run() {
        if (!slot.nativeAdView.isShown()) {
            slot.refreshing = false;
        } else if ((AdManager.getInstance(owner.context).isAdsEnabled()
                && System.currentTimeMillis() - slot.loadTime >= AdManager.refreshInterval) || slot.clicked) {
            slot.refreshing = false;
            slot.loaded = false;
            owner.loadNativeAd(position);
        } else {
            slot.nativeAdView.postDelayed(this, 1000);
        }
    }
}
