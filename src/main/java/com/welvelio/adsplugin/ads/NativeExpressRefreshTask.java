/*
 * Unlike BannerRefreshTask, it re-posts this same instance, so one task serves a view for as long
 * as the view stays shown. It shares loadTime, loaded and refreshing of NativeExpressSlot with
 * AdMobAdManager and hands the reload to loadNativeExpress with the position it was built for.
 */
package com.welvelio.adsplugin.ads;

/**
 * Posted on a native express view when it is handed out. Once the refresh interval has passed
 * while the view is shown, it reloads the slot into the same view. It re-posts itself every second
 * while the view stays shown; otherwise it clears refreshing, so the next hand-out posts anew.
 */
class NativeExpressRefreshTask implements Runnable {
    private int position;
    private NativeExpressSlot slot;
    final AdMobAdManager owner;

    public NativeExpressRefreshTask(AdMobAdManager owner, NativeExpressSlot slot, int position) {
        this.owner = owner;
        this.slot = slot;
        this.position = position;
    }

    @Override
    public void run() {
        if (!slot.nativeExpressView.isShown()) {
            slot.refreshing = false;
        } else if (AdManager.getInstance(owner.context).isAdsEnabled()
                && System.currentTimeMillis() - slot.loadTime >= AdManager.refreshInterval) {
            // Example: with an interval of 60000 ms, a run 59.5 s after loadTime re-posts itself,
            // and the next run, at 60.5 s, reloads and posts nothing further.
            slot.refreshing = false;
            slot.loaded = false;
            owner.loadNativeExpress(position);
        } else {
            // With ads disabled, a shown view keeps polling every second and never reloads until
            // ads are enabled again.
            slot.nativeExpressView.postDelayed(this, 1000);
        }
    }
}
