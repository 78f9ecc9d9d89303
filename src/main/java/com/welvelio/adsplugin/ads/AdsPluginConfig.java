/*
 * Plain mutable holder for the plug-in's ad settings, grouped into nested types: Section for a run
 * of slots, Item for one slot, and small policy and switch objects. Every field is public and has
 * a default. A reader that sets only some of them leaves the rest at empty strings, null arrays,
 * zero or, for Item.ratio, -1. nativeConfig and splashConfig share one type, so both switch on the
 * same way.
 */
package com.welvelio.adsplugin.ads;

/**
 * The plug-in's ad configuration, read by AdManager from the "config" part of the settings file.
 * Every section is present even when the file leaves it out; a section with count 0 builds no
 * slots. Each items array must hold at least count entries.
 */
public class AdsPluginConfig {

    /** AdMob banners; placementId is the Facebook standalone banner. */
    public Section bannerConfig = new Section();
    public Section interstitialConfig = new Section();
    public Section nativeExpressConfig = new Section();
    public Section nativeBannerConfig = new Section();
    public Section nativeAdConfig = new Section();
    public Section nativeAppConfig = new Section();
    /** Its id is the rewarded video unit. */
    public Section rewardedConfig = new Section();
    public CommonConfig commonConfig = new CommonConfig();
    public Section fullScreenConfig = new Section();
    public Section listConfig = new Section();
    public Section bannerAdsConfig = new Section();
    public Section screenAdsConfig = new Section();
    public AdPolicy adPolicy = new AdPolicy();
    public NativeConfig nativeConfig = new NativeConfig();
    public NativeConfig splashConfig = new NativeConfig();

    /**
     * A run of count slots; id and placementId sit on the section itself, while items gives each
     * slot its own units. items starts null, so a section left out of the file has count 0 and no
     * array, and only count says how many entries may be read.
     */
    public static class Section {
        public int count;
        public Item[] items;
        public String id = "";
        public String placementId = "";
    }

    /**
     * One slot: id is an AdMob unit, placementId a Facebook placement. width and height (dp, -2
     * for match_parent) size AdMob native slots; maxRetries picks a Facebook list layout by
     * height and ratio is its height in dp.
     */
    public static class Item {
        public String id = "";
        public String placementId = "";
        public int width;
        public int height;
        /**
         * Starts at -1 rather than 0, so a ratio the settings leave out can be told apart from one
         * set to 0.
         */
        public int ratio = -1;
        public int maxRetries;
    }

    public static class CommonConfig {
        /** Retries of a failed AdMob load. */
        public int maxRetryCount;
    }

    public static class AdPolicy {
        /** Retries of a failed Facebook full-screen load. */
        public int maxRetry;
        /** Percent of list and banner loads whose ad is clickable (0-100). */
        public int listAdChance;
        public int bannerAdChance;
        /** 1 registers only the call-to-action as clickable. */
        public int clickMode;
    }

    /** enable 1 switches the single native (or splash) loaders on. */
    public static class NativeConfig {
        /**
         * Any value but 1, including the default 0, leaves the loaders off.
         */
        public int enable;
        public String admobId = "";
        public String facebookId = "";
    }
}
