/*
 * Holds no logic; until AdMobAdManager sets them, every field but owner is null, false or zero.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.AdView;

/**
 * State of one AdMob banner slot of an AdMobAdManager.
 */
class BannerSlot {

    final AdMobAdManager owner;
    String unitId;
    boolean loaded;
    boolean loading;
    long loadTime;
    AdView banner;
    int failCount;

    BannerSlot(AdMobAdManager owner) {
        this.owner = owner;
    }
}
