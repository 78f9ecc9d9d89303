/*
 * Holds no logic; all fields start null, false or zero. The two ad fields match AdmobAdActivity's
 * appInstallAd and contentAd, which that activity tries in that order.
 */
package com.welvelio.adsplugin.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * State of one AdMob "native app" slot, shown full screen by AdmobAdActivity. A load keeps either
 * installAd or contentAd.
 */
class NativeContentSlot {

    final AdMobAdManager owner;
    String unitId;
    boolean loaded;
    boolean loading;
    boolean shown;
    boolean clicked;
    long loadTime;
    NativeAppInstallAd installAd;
    NativeContentAd contentAd;

    NativeContentSlot(AdMobAdManager owner) {
        this.owner = owner;
    }
}
