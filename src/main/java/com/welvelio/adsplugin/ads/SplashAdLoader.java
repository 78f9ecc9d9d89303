/*
 * Holds splash-ad settings: loadConfig copies the enable flag and Facebook placement id from
 * AdManager's config, and setListener stores the callback.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;

import com.welvelio.adsplugin.ads.listener.AdEventCallback;

public class SplashAdLoader {

    private Context context;
    private AdEventCallback listener;
    private boolean enabled;
    private String placementId = "";

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    public void loadConfig() {
        AdsPluginConfig config = AdManager.getInstance(context).getConfig();
        // Only an enable value of 1 turns splash ads on; any other value leaves enabled false.
        enabled = config.splashConfig.enable == 1;
        placementId = config.splashConfig.facebookId;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }
}
