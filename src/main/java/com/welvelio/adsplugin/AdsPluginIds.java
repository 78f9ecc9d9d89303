package com.welvelio.adsplugin;

import com.tools.wifi.master.security.R;

/**
 * The view ids of the plug-in's layouts (its resources ship in the app's res).
 */
public final class AdsPluginIds {
    public static final int ads_plugin_ad_choices_container = R.id.ads_plugin_ad_choices_container;
    public static final int ads_plugin_ignore_btn = R.id.ads_plugin_ignore_btn;
    public static final int ads_plugin_native_ad_body = R.id.ads_plugin_native_ad_body;
    public static final int ads_plugin_native_ad_call_to_action = R.id.ads_plugin_native_ad_call_to_action;
    public static final int ads_plugin_native_ad_cover_image = R.id.ads_plugin_native_ad_cover_image;
    public static final int ads_plugin_native_ad_icon = R.id.ads_plugin_native_ad_icon;
    public static final int ads_plugin_native_ad_media = R.id.ads_plugin_native_ad_media;
    public static final int ads_plugin_native_ad_title = R.id.ads_plugin_native_ad_title;
    public static final int ads_plugin_native_ad_unit = R.id.ads_plugin_native_ad_unit;
    public static final int ads_plugin_native_main_image = R.id.ads_plugin_native_main_image;
}
