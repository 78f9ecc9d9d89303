/*
 * Holds per-slot state for a Facebook interstitial owned by an AdSlotManager: the ad object, load
 * flags, retry count and load timestamps.
 */
package com.welvelio.adsplugin.ads;

class AdSlotState {

    public String placementId;
    final AdSlotManager owner;
    public com.facebook.ads.InterstitialAd interstitialAd;
    public boolean loading;
    public boolean loaded;
    public int retryCount;
    public long loadStartTime;
    public long loadedTime;

    AdSlotState(AdSlotManager owner) {
        this.owner = owner;
    }
}
