/*
 * Picks the app-install ad over the content ad when both are set and inflates the layout that
 * matches it. It then binds headline, body and call-to-action into that layout and attaches the ad
 * with setNativeAd. The static fields are never cleared here, so a later start shows the same ad
 * again unless they are replaced first.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.welvelio.adsplugin.R;

/**
 * Shows an AdMob "native app" ad full screen. AdMobAdManager hands the ad over in the static
 * fields before it starts the activity; with neither ad set it closes at once.
 */
public class AdmobAdActivity extends Activity {
    public static NativeAppInstallAd appInstallAd;
    public static NativeContentAd contentAd;
    public static String placementId;
    public static int adPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appInstallAd != null) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(
                    R.layout.adsplugin_native_match_parent_ad_layout_admob_appinstall, null);
            // The asset views are registered on the ad view before setNativeAd, because that call
            // uses them to know which views belong to the ad.
            adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
            adView.setBodyView(adView.findViewById(R.id.ads_plugin_native_ad_body));
            // The three views are cast to TextView, so the layout must keep these ids on
            // TextViews; any other view type throws ClassCastException here.
            adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
            adView.setNativeAd(appInstallAd);
            setContentView(adView);
        } else if (contentAd != null) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(
                    R.layout.adsplugin_native_match_parent_ad_layout_admob, null);
            adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
            adView.setBodyView(adView.findViewById(R.id.ads_plugin_native_ad_body));
            // Same binding order as the app-install branch, for the same reason: setNativeAd comes
            // only after the asset views are set.
            adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(contentAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
            adView.setNativeAd(contentAd);
            setContentView(adView);
        } else {
            // With no ad handed over, the activity ends without ever setting a content view.
            finish();
        }
    }
}
