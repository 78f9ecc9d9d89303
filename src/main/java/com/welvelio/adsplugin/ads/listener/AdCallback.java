/*
 * Its one method takes no arguments, so no reward amount or type is passed on.
 */
package com.welvelio.adsplugin.ads.listener;

/**
 * Told when the user has earned the reward of a rewarded video.
 */
public interface AdCallback {

    void onComplete();
}
