/*
 * Lazily builds one process-wide manager that owns the settings, the ad managers and loaders, and
 * a list of waiting layouts. getInstance runs start, which reads the settings, builds the managers
 * and loaders, routes all their events into EventLog, switches every kind on and has the loaders
 * read the config. Native ads flow through load, readySource and attachAd: a layout that asks
 * before an ad is ready is parked in waiting, and EventLog.onAdLoaded attaches it after any load.
 * Full-screen ads go through isFullAdReady, requestFullAd and show.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.analytics.AdLogger;
import com.welvelio.adsplugin.ads.listener.AdEventCallback;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's manager, one per process. It reads the settings file shipped as
 * res/raw/adsplugin_settings ("values": the remote settings; "config": the AdsPluginConfig), builds
 * the AdMob and Facebook managers and the two single native loaders from it, and serves the app.
 * A native ad "type" is a slot position: 0 the big ad, 1 the small one; each network's slot at
 * that position serves it.
 */
public class AdManager {
    /** Age after which a loaded full-screen ad has expired, in ms. */
    static long expireMillis = 3600000;
    /** How long a shown native ad stays before it is reloaded, in ms. */
    static long refreshInterval = 60000;
    /** Background and text colours of native ads by position; null keeps the layouts' own. */
    static int[] backgroundColors;
    static int[] textColors;

    /**
     * Set once under the getInstance lock and never cleared.
     */
    private static AdManager instance;

    /**
     * The application context, so the singleton holds on to no Activity.
     */
    private final Context context;
    private final AdLogger logger = new AdLogger();
    /**
     * Starts empty so getConfigValue works before or without a readable file; a file with values
     * replaces the whole map rather than merging into it.
     */
    private Map<String, String> values = new HashMap<String, String>();
    private AdsPluginConfig config = new AdsPluginConfig();
    /**
     * Only a successful read sets it and nothing resets it, so a later failed refresh still counts
     * as read.
     */
    private boolean settingsRead;
    private AdMobAdManager admob;
    private AdSlotManager facebook;
    private AdmobNativeLoader admobLoader;
    private FacebookNativeLoader facebookLoader;
    private SplashAdLoader splashLoader;
    /** By native ad type, the layout that asked before an ad was ready: layout, params, plan code. */
    private final Map<Integer, Object[]> waiting = new HashMap<Integer, Object[]>();

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads cannot each build an instance; only the first caller's context
     * is used.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            // getApplicationContext keeps the first caller's Activity from being held for the life
            // of the process. instance is assigned before start runs and the lock is re-entrant,
            // so a getInstance call made during start returns this object instead of building
            // another.
            instance = new AdManager(context.getApplicationContext());
            // The managers read the config through getInstance, so they are built once it is set.
            instance.start();
        }
        return instance;
    }

    /**
     * Every ad kind is switched on; a kind to which the config gives no slot or id loads nothing.
     * Rewarded videos stay off: nothing shows them.
     */
    private void start() {
        // Settings come first because every manager built below reads the config.
        readSettings();
        admob = new AdMobAdManager(context);
        facebook = new AdSlotManager(context);
        admobLoader = new AdmobNativeLoader(context);
        facebookLoader = new FacebookNativeLoader(context);
        splashLoader = new SplashAdLoader(context);
        // One shared EventLog for all five sources, so a load from any of them can serve a waiting
        // layout.
        AdEventCallback events = new EventLog();
        admob.setListener(events);
        facebook.setListener(events);
        admobLoader.setListener(events);
        facebookLoader.setListener(events);
        splashLoader.setListener(events);
        admob.setBannerEnabled(true);
        admob.setNativeBannerEnabled(true);
        admob.setNativeExpressEnabled(true);
        admob.setNativeAdEnabled(true);
        admob.setInterstitialEnabled(true);
        admob.setNativeAppEnabled(true);
        facebook.setActive(true);
        facebook.setListAdsEnabled(true);
        facebook.setFullScreenAdsEnabled(true);
        facebook.setScreenAdsEnabled(true);
        facebook.setBannerAdsEnabled(true);
        // Done after the listeners are set, so anything the loaders report while reading the
        // config reaches EventLog.
        admobLoader.loadConfig();
        facebookLoader.loadConfig();
        splashLoader.loadConfig();
    }

    /**
     * A file that cannot be read leaves the settings as they were, so every value keeps the
     * caller's default.
     */
    private void readSettings() {
        try {
            // Read as UTF-8; Gson maps the "values" and "config" keys onto Settings by field name.
            Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.adsplugin_settings), "UTF-8");
            Settings settings = new Gson().fromJson(reader, Settings.class);
            reader.close();
            // fromJson returns null for an empty file, which throws here and lands in the catch
            // like any other failure; a missing key keeps the previous map or config.
            if (settings.values != null) {
                values = settings.values;
            }
            if (settings.config != null) {
                config = settings.config;
            }
            // Reached only when parsing succeeded, so an empty or broken file leaves it false and
            // needsRefresh true.
            settingsRead = true;
        } catch (Exception e) {
            // The exception message is the label; String.valueOf turns a null message into the
            // text null.
            logger.logEventWithLabel("ADSDK_广告", "错误", String.valueOf(e.getMessage()));
        }
    }

    /** The layout of the settings file. */
    private static class Settings {
        /**
         * The field names must match the JSON keys, since Gson fills them by reflection.
         */
        Map<String, String> values;
        AdsPluginConfig config;
    }

    /**
     * Returns the setting, or def when the settings file has no value for key.
     */
    public String getConfigValue(String key, String def) {
        // A key mapped to JSON null also reads as missing and yields def.
        String value = values.get(key);
        return value != null ? value : def;
    }

    public AdsPluginConfig getConfig() {
        return config;
    }

    /** True when the settings file could not be read yet. */
    public boolean needsRefresh() {
        // True until a read succeeds, e.g. when the resource failed to parse at start.
        return !settingsRead;
    }

    /** Reads the settings file again and hands the config to the managers and loaders. */
    public void refresh() {
        // Assumes start has run, which getInstance ensures, so the managers below exist.
        readSettings();
        // Each manager and loader picks up the new config; the on/off switches set in start are
        // not repeated.
        admob.updateSlots();
        facebook.refreshConfig();
        admobLoader.loadConfig();
        facebookLoader.loadConfig();
        splashLoader.loadConfig();
    }

    /** The remote switch "ads_enabled" ("0" is off) lets shown native ads be reloaded. */
    public boolean isAdsEnabled() {
        // Any value other than "0", including a missing key, leaves ads on.
        return !"0".equals(getConfigValue("ads_enabled", "1"));
    }

    /** The shipped build registers no test devices. */
    public static String[] getTestDevices(AdPlatform platform) {
        return new String[0];
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public AdLogger getLogger() {
        return logger;
    }

    /**
     * All three getters return the same logger, so events, positions and errors go to one
     * AdLogger.
     */
    public AdLogger getEventTracker() {
        return logger;
    }

    public AdLogger getPositionTracker() {
        return logger;
    }

    /**
     * Which source has a native ad of this type ready, in the order they are used: AdMob native,
     * native express, native banner and banner slots, Facebook list and banner slots, then for
     * type 0 the two single native loaders and for type 1 the Facebook banner. 0 when none.
     */
    private int readySource(int type) {
        // The first true check wins, so the order is the priority: e.g. type 0 with both an AdMob
        // native ad and the single Facebook loader ready gives 1. These numbers must stay in step
        // with the cases in attachAd.
        if (admob.isNativeAdLoaded(type)) return 1;
        if (admob.isNativeExpressLoaded(type)) return 2;
        if (admob.isNativeBannerLoaded(type)) return 3;
        if (admob.isBannerReady(type)) return 4;
        if (facebook.isListAdReady(type)) return 5;
        if (facebook.isBannerAdReady(type)) return 6;
        // The single loaders have no positions, so they serve only type 0; other types never reach
        // 7 or 8.
        if (type == 0 && admobLoader.loaded) return 7;
        if (type == 0 && facebookLoader.loaded) return 8;
        // Type 1 falls back on the Facebook manager's own banner rather than a positioned slot.
        if (type == 1 && facebook.isBannerLoaded()) return 9;
        return 0;
    }

    public boolean isLoaded(int type) {
        return readySource(type) != 0;
    }

    /** Requests a native ad of this type from every source that has a slot for it. */
    public void load(int type) {
        // Every source is asked, even when another is ready already; a type other than 0 or 1 asks
        // only the positioned slots.
        admob.loadNativeAd(type);
        admob.loadNativeExpress(type);
        admob.loadNativeBanner(type);
        admob.loadBanner(type);
        facebook.loadListAdAt(type);
        facebook.loadBannerAdAt(type);
        if (type == 0) {
            admobLoader.loadAd();
            facebookLoader.loadAd();
        } else if (type == 1) {
            facebook.loadBannerAd();
        }
    }

    /**
     * Puts the ready native ad view of this type into layout, moving it from where it was shown
     * before. With no ad ready the layout waits for the next ad of this type, in place of any
     * layout that waited before.
     */
    public void attachAd(int type, FrameLayout layout, FrameLayout.LayoutParams params, String planCode) {
        View view;
        // Any earlier wait for this type is dropped first and put back below if nothing is ready,
        // so at most one layout waits per type.
        waiting.remove(type);
        switch (readySource(type)) {
            case 1: view = admob.getNativeAdView(type); break;
            case 2: view = admob.getNativeExpressView(type); break;
            case 3: view = admob.getNativeBannerView(type); break;
            case 4: view = admob.getBannerViewAt(type); break;
            case 5: view = facebook.getListAdViewAt(type); break;
            case 6: view = facebook.getBannerViewAt(type); break;
            case 7: view = admobLoader.container; break;
            case 8: view = facebookLoader.container; break;
            case 9: view = facebook.getBannerView(); break;
            // Stored as layout, params and plan code, the order EventLog.onAdLoaded casts them
            // back in.
            default: waiting.put(type, new Object[]{layout, params, planCode}); return;
        }
        // A view already in this layout is left as it is, so a repeated call does not re-add it;
        // the show is logged either way.
        if (view.getParent() != layout) {
            // A View can have only one parent, so it is taken out of the layout that showed it
            // before, and that layout is left without it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clears the target first so the ad replaces whatever was there.
            layout.removeAllViews();
            layout.addView(view, params);
        }
        // planCode is the label, so shows can be counted per placement.
        logger.logEventWithLabel("ADSDK_AD_POSISTION", planCode, "显示_NATIVE");
    }

    public boolean isFullAdReady() {
        // True when any of the four full-screen kinds is ready on either platform.
        return admob.hasInterstitialReady() || admob.hasNativeAppReady()
                || facebook.hasReadyFullScreenAd() || facebook.hasReadyScreenAd();
    }

    /**
     * Requests every full-screen kind at once; when several are ready, show picks by its own
     * order.
     */
    public void requestFullAd() {
        admob.loadInterstitials();
        admob.loadNativeApps();
        facebook.loadFullScreenAds();
        facebook.loadScreenAds();
    }

    /** The splash screen need not wait for a full-screen ad that is ready already. */
    public boolean shouldSkipSplashDelay() {
        return isFullAdReady();
    }

    /** Shows a ready full-screen ad of any platform; a Facebook screen ad closes itself once left. */
    public void showFullAd(String planCode) {
        // AdPlatform.All allows both platforms in show.
        show(AdPlatform.All, planCode, true);
    }

    /** Shows a ready full-screen ad of the platform; a Facebook screen ad stays until closed. */
    public void showAd(AdPlatform platform, String planCode) {
        show(platform, planCode, false);
    }

    /**
     * Shows the first ready of: AdMob interstitial, AdMob native app ad, Facebook interstitial,
     * Facebook screen ad, as far as the platform allows. Nothing happens when none is ready.
     */
    private void show(AdPlatform platform, String planCode, boolean autoFinish) {
        // A platform other than Facebook allows AdMob and one other than Admob allows Facebook, so
        // All allows both.
        boolean admobAllowed = platform != AdPlatform.Facebook;
        boolean facebookAllowed = platform != AdPlatform.Admob;
        if (admobAllowed && admob.hasInterstitialReady()) {
            admob.showInterstitialAd();
        } else if (admobAllowed && admob.hasNativeAppReady()) {
            admob.showNativeAppAd();
        } else if (facebookAllowed && facebook.hasReadyFullScreenAd()) {
            facebook.showFullScreenAd();
        } else if (facebookAllowed && facebook.hasReadyScreenAd()) {
            // autoFinish picks between the two Facebook screen-ad calls: showFullAd passes true,
            // showAd false.
            if (autoFinish) {
                facebook.showScreenAd();
            } else {
                facebook.showFirstScreenAd();
            }
        } else {
            // With no ad ready it returns before the log line, so only real shows are logged.
            return;
        }
        logger.logEventWithLabel("ADSDK_AD_POSISTION", planCode, "显示_FULL");
    }

    /** A closed AdMob interstitial is loaded again for the next show. */
    public void onInterstitialClosed(int position) {
        // Loads again only the interstitial at that position.
        admob.loadInterstitial(position);
    }

    /** A dismissed Facebook interstitial is loaded again for the next show. */
    public void releaseSlot(int position) {
        // Loads the Facebook full-screen ad at that position again; nothing else is freed or
        // changed here.
        facebook.loadFullScreenAdAt(position);
    }

    public void onRewardedVideoClosed() {
        admob.loadRewardedAd();
    }

    /** Writes the managers' ad events to the plug-in's log, by event code and slot position. */
    private class EventLog implements AdEventCallback {
        @Override
        public void onAdLoaded(AdEvent event, int position) {
            // Any load from any source rechecks every waiting type, since one load may make
            // several types ready.
            log(event, position, "loaded");
            // Loops over a copy because attachAd removes entries from waiting during the loop.
            for (Integer type : new ArrayList<Integer>(waiting.keySet())) {
                Object[] wait = waiting.get(type);
                // Types still not ready keep waiting; calling attachAd for them would only put
                // them back.
                if (isLoaded(type)) {
                    // The casts rely on the order of attachAd's array; a ready type is attached
                    // and leaves waiting.
                    attachAd(type, (FrameLayout) wait[0], (FrameLayout.LayoutParams) wait[1], (String) wait[2]);
                }
            }
        }

        @Override
        public void onAdShown(AdEvent event, int position) {
            log(event, position, "shown");
        }

        @Override
        public void onAdClicked(AdEvent event, int position) {
            log(event, position, "clicked");
        }

        @Override
        public void onAdClosed(AdEvent event, int position) {
            log(event, position, "closed");
        }

        @Override
        public void onAdLoadFailed(AdEvent event, int position, String error) {
            log(event, position, "failed: " + error);
        }

        private void log(AdEvent event, int position, String what) {
            // The label joins the event code and the slot position with a slash; what names the
            // outcome.
            logger.logEventWithLabel("ADSDK_EVENT", event.getCode() + "/" + position, what);
        }
    }
}
