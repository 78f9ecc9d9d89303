/*
 * Reads the AUTO_FINISH extra first, then builds a match-parent layout from the static nativeAd.
 * It fills in the title, body and call-to-action text and the media view, hides the cover image
 * and registers the whole view for clicks. onStop is where AUTO_FINISH takes effect.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.welvelio.adsplugin.R;

/**
 * Shows a Facebook native "screen" ad full screen. AdSlotManager hands the ad over in the static
 * fields before it starts the activity; with no ad it closes at once. With the extra AUTO_FINISH
 * the screen closes itself once it is left (the ad was opened or the user went home).
 */
public class ScreenActivity extends Activity {
    public static NativeAd nativeAd;
    public static String placementId;
    public static int adPosition;

    private boolean autoFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoFinish = getIntent().getBooleanExtra("AUTO_FINISH", false);
        if (nativeAd == null) {
            finish();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.adsplugin_native_match_parent_ad_layout, null);
        ((TextView) view.findViewById(R.id.ads_plugin_native_ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) view.findViewById(R.id.ads_plugin_native_ad_body)).setText(nativeAd.getAdBody());
        ((TextView) view.findViewById(R.id.ads_plugin_native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        ((MediaView) view.findViewById(R.id.ads_plugin_native_ad_media)).setNativeAd(nativeAd);
        // Hidden so that only the MediaView shows the ad's picture.
        view.findViewById(R.id.ads_plugin_native_ad_cover_image).setVisibility(View.GONE);
        // Registering the root makes the whole screen, not just the button, a click target for the
        // ad.
        nativeAd.registerViewForInteraction(view);
        setContentView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when the ad opens another app or screen, so with AUTO_FINISH the user
        // does not come back to this ad.
        if (autoFinish) {
            finish();
        }
    }
}
