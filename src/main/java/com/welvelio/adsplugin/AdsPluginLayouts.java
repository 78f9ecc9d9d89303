package com.welvelio.adsplugin;

import com.tools.wifi.master.security.R;

/**
 * The plug-in's layouts (its resources ship in the app's res).
 */
public final class AdsPluginLayouts {
    public static final int adsplugin_native_150_ad_layout = R.layout.adsplugin_native_150_ad_layout;
    public static final int adsplugin_native_150_ad_layout_admob = R.layout.adsplugin_native_150_ad_layout_admob;
    public static final int adsplugin_native_150_ad_layout_admob_appinstall = R.layout.adsplugin_native_150_ad_layout_admob_appinstall;
    public static final int adsplugin_native_180_ad_layout = R.layout.adsplugin_native_180_ad_layout;
    public static final int adsplugin_native_180_ad_layout_admob = R.layout.adsplugin_native_180_ad_layout_admob;
    public static final int adsplugin_native_180_ad_layout_admob_appinstall = R.layout.adsplugin_native_180_ad_layout_admob_appinstall;
    public static final int adsplugin_native_250_ad_layout = R.layout.adsplugin_native_250_ad_layout;
    public static final int adsplugin_native_250_ad_layout_admob = R.layout.adsplugin_native_250_ad_layout_admob;
    public static final int adsplugin_native_250_ad_layout_admob_appinstall = R.layout.adsplugin_native_250_ad_layout_admob_appinstall;
    public static final int adsplugin_native_300_ad_layout = R.layout.adsplugin_native_300_ad_layout;
    public static final int adsplugin_native_300_ad_layout_admob = R.layout.adsplugin_native_300_ad_layout_admob;
    public static final int adsplugin_native_300_ad_layout_admob_appinstall = R.layout.adsplugin_native_300_ad_layout_admob_appinstall;
    public static final int adsplugin_native_50_ad_layout = R.layout.adsplugin_native_50_ad_layout;
    public static final int adsplugin_native_50_ad_layout_admob = R.layout.adsplugin_native_50_ad_layout_admob;
    public static final int adsplugin_native_50_ad_layout_admob_appinstall = R.layout.adsplugin_native_50_ad_layout_admob_appinstall;
    public static final int adsplugin_native_80_ad_layout = R.layout.adsplugin_native_80_ad_layout;
    public static final int adsplugin_native_80_ad_layout_admob = R.layout.adsplugin_native_80_ad_layout_admob;
    public static final int adsplugin_native_80_ad_layout_admob_appinstall = R.layout.adsplugin_native_80_ad_layout_admob_appinstall;
    public static final int adsplugin_native_match_parent_ad_layout = R.layout.adsplugin_native_match_parent_ad_layout;
    public static final int adsplugin_native_match_parent_ad_layout_admob = R.layout.adsplugin_native_match_parent_ad_layout_admob;
    public static final int adsplugin_native_match_parent_ad_layout_admob_appinstall = R.layout.adsplugin_native_match_parent_ad_layout_admob_appinstall;
    public static final int adsplugin_splash_native_layout = R.layout.adsplugin_splash_native_layout;
    public static final int adsplugin_splash_native_layout_admob = R.layout.adsplugin_splash_native_layout_admob;
}
