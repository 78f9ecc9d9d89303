/*
 * Every event carries the slot position. Only a failed load adds an error string, and no callback
 * reports a retry.
 */
package com.welvelio.adsplugin.ads.listener;

import com.welvelio.adsplugin.ads.AdEvent;

/**
 * Receives the ad events of the plug-in's managers and loaders. The event's code tells the kind of
 * ad, position its slot.
 */
public interface AdEventCallback {

    void onAdLoaded(AdEvent event, int position);

    void onAdShown(AdEvent event, int position);

    void onAdClicked(AdEvent event, int position);

    void onAdClosed(AdEvent event, int position);

    void onAdLoadFailed(AdEvent event, int position, String error);
}
