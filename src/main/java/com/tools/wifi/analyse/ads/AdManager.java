/*
 * Fills the app's ad slots and full-screen moments through the plugin's ad manager singleton,
 * after checking the vip preference. In-layout slots go through loadAdIntoLayout, which requests a
 * load when needed, can shake the layout, logs analytics events and attaches the ad.
 * loadBigNativeOrRecommend uses it only when a type 0 ad is already loaded, and otherwise calls
 * showRecommendSlot. showRecommendSlot shows an image of whichever of two apps is missing, or a
 * native ad when both are installed, and sets a click listener that carries the chosen type. The
 * full-screen methods request an ad when none is ready and then ask the plugin to show it, some
 * behind remote config gates. recommendCounter is static state shared by every caller of the
 * class.
 */
package com.tools.wifi.analyse.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.master.security.R;

/**
 * Static entry points for native, full-screen and recommendation ads. Every ad path returns early
 * when the "vip" preference is true.
 */
public class AdManager {
    /**
     * Starts even, so the first recommendation with neither app installed shows the antivirus
     * image, then alternates with battery.
     */
    private static int recommendCounter = 2;
    private static int spareCount = 2;

    /**
     * Loads and attaches ad type into layout. An ad that is not loaded yet goes into layout once it loads.
     * The success or failure event reflects isLoaded right after a load request.
     */
    public static void loadAdIntoLayout(FrameLayout layout, String planCode, int type, boolean animate) {
        // A missing "vip" preference reads as false, so ads run unless it is set true.
        if (PrefUtil.getBoolean("vip",false))return;
        if (TextUtils.isEmpty(planCode)) { }
        // A load is requested only when no ad of this type is held, so repeated calls do not stack
        // requests for the same type.
        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).isLoaded(type)) {
            com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).load(type);
        }
        // The shake runs on the layout itself whether or not an ad ends up in it.
        if (animate) {
            // Shake offsets decay from 20 to 0 px over 1000 ms and end at 0, so the layout settles
            // back at its original position.
            ObjectAnimator changeLocation = ObjectAnimator.ofFloat(layout, "translationX",
                    new float[]{-20.0F, 20.0F, -10.0F, 10.0F, -5.0F, 5.0F, 0.0F});
            changeLocation.setDuration(1000);

            changeLocation.start();
        }
        // Full width, height taken from the ad's own content, centred in the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        if (com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).isLoaded(type)) {
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("广告加载成功",planCode);
        } else {
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("广告加载失败",planCode);
        }
        // attachAd is called whether or not an ad is loaded, and the display event is logged after
        // it either way, so that event counts every call that gets past the vip check.
        com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).attachAd(type,layout,params,planCode);
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("广告展示",planCode);
    }

    /**
     * Shows the native ad of type 0 if one is already loaded; otherwise it falls back to the
     * recommendation slot.
     */
    public static void loadBigNativeOrRecommend(Context context, FrameLayout container, String planCode, boolean animate) {
        // Only type 0 is checked, and nothing here requests a load, so the slot falls back to the
        // recommendation until something else has loaded a native ad, for example preloadNativeAd.
        if (com.welvelio.adsplugin.ads.AdManager.getInstance(MyApplication.getInstance()).isLoaded(0)) {
            Log.e("AdLoad", "loadBigNativeOrRecommend: loadNative, name:" + planCode);
            loadAdIntoLayout(container,planCode, 0, animate);
        } else {
            Log.e("AdLoad", "loadBigNativeOrRecommend: loadRecommend, name:" + planCode);
            showRecommendSlot(context,planCode, container, animate);
        }
    }

    /**
     * Requests a full-screen ad when none is ready, then calls showFullAd anyway. Whether anything
     * appears is left to the ad manager.
     */
    public static void loadFullAd(String planCode) {
        // The log line comes before the vip check, so it is written for vip users too.
        Log.e("adTest","loadFullAd: "+planCode);
        if (PrefUtil.getBoolean("vip",false))return;
        MyApplication app = MyApplication.getInstance();

        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady()) {
            AnalyticsTracker.getInstance(app).logEvent("全屏广告没准备好",planCode);
            com.welvelio.adsplugin.ads.AdManager.getInstance(app).requestFullAd();
        } else {
            AnalyticsTracker.getInstance(app).logEvent("全屏广告准备好",planCode);
        }
        // On the not-ready path this runs straight after requestFullAd, with no wait for the
        // request to finish.
        com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(planCode);
    }
    /**
     * Only requests a full-screen ad when none is ready; it never shows one.
     */
    public static void preloadFullAd() {
        if (PrefUtil.getBoolean("vip",false))return;
        MyApplication app = MyApplication.getInstance();
        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady()) {
            com.welvelio.adsplugin.ads.AdManager.getInstance(app).requestFullAd();
        }

    }
    /**
     * Loads type 0, the type loadBigNativeOrRecommend checks, so a later big slot can show a
     * native ad instead of a recommendation.
     */
    public static void preloadNativeAd() {
        if (PrefUtil.getBoolean("vip",false))return;
        MyApplication app = MyApplication.getInstance();
        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).isLoaded(0)) {
            com.welvelio.adsplugin.ads.AdManager.getInstance(app).load(0);
        }

    }

    /**
     * Runs the same ready-check, request and show as loadFullAd, but only when the entry gates
     * pass; a missing "enter_full" value reads as "0", which turns it off.
     */
    public static void showEnterFullAd(String planCode) {
        if (PrefUtil.getBoolean("vip",false))return;
        MyApplication app = MyApplication.getInstance();
        // Enabled only when remote "enter_full" is not "0" and the device country is not listed in
        // "country_enter_full".
        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("enter_full","0").equals("0") && !AdConfig.isCountryEnterFull()) {

            if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady()) {
                AnalyticsTracker.getInstance(app).logEvent("全屏广告没准备好",planCode);
                com.welvelio.adsplugin.ads.AdManager.getInstance(app).requestFullAd();
            }
            else {
                AnalyticsTracker.getInstance(app).logEvent("全屏广告准备好",planCode);
            }
            com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).showFullAd(planCode);
        }

    }

    /**
     * Gated by "exe_full" and "country_exit_full". "show_facebook_quick_full" == "1" shows on
     * AdPlatform.All; any other value shows on Admob only.
     */
    public static void showExitFullAd( String planCode) {
        if (PrefUtil.getBoolean("vip",false))return;
        MyApplication app = MyApplication.getInstance();
        // Read before the gate, so it is fetched even when the ad is then skipped; only the exact
        // string "1" selects AdPlatform.All, so "true" or " 1" go to Admob.
        String value = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("show_facebook_quick_full","0");
        // A missing "exe_full" value defaults to "0", which keeps the exit ad off.
        if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue("exe_full","0").equals("0") && !AdConfig.isCountryExitFull()) {

            if (!com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdReady()) {
                AnalyticsTracker.getInstance(app).logEvent("全屏广告没准备好",planCode);
                com.welvelio.adsplugin.ads.AdManager.getInstance(app).requestFullAd();
            }
            else {
                AnalyticsTracker.getInstance(app).logEvent("全屏广告准备好",planCode);
            }
            if (value.equals("1")) {
                com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).showAd(com.welvelio.adsplugin.ads.AdPlatform.All,planCode);
            }
            else {
                com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).showAd(com.welvelio.adsplugin.ads.AdPlatform.Admob,planCode);
            }
        }

    }


    /**
     * Chooses what fills the container from which of the two recommended apps are installed. Old
     * views are removed first so images do not stack.
     */
    public static void showRecommendSlot(Context context, String planCode, FrameLayout container,
                                         boolean animate) {
        // A null container leaves everything untouched, including the counter and any listener.
        if (null == container) return;
        container.removeAllViews();
        // Each branch that shows an image sets the type of the app it shows; the both-installed
        // branch keeps 2, which the click listener passes to getPackageNameForType.
        int type = 2;
        // Types 5 and 6 stand for the antivirus and battery apps, matching the images and types
        // set in the branches below.
        boolean isAntivirusInstalled = StoreLauncher.isPackageInstalled(context,
                StoreLauncher.getPackageNameForType(5));
        boolean isBatteryApkInstalled = StoreLauncher.isPackageInstalled(context,
                StoreLauncher.getPackageNameForType(6));

        // With both apps installed, there is nothing to recommend, so a native ad is shown
        // instead.
        if (isAntivirusInstalled && isBatteryApkInstalled) {
            // Only this branch sets visibility; the image branches leave the container as the
            // caller left it.
            container.setVisibility(View.VISIBLE);
            loadAdIntoLayout(container,planCode, 0, animate);
        }else if (isAntivirusInstalled) {
            // Recommends whichever app is missing: antivirus installed leads to the battery image,
            // and the reverse.
            addRecommendImage(context, container, R.mipmap.recommend_battery);
            type = 6;
        }else if (isBatteryApkInstalled) {
            addRecommendImage(context, container, R.mipmap.recommend_antivirus);
            type = 5;
        } else {
            //两个都没有安装
            if (recommendCounter % 2 == 0) {
                addRecommendImage(context, container, R.mipmap.recommend_antivirus);
                type = 5;
            }else if (recommendCounter % 2 == 1) {
                addRecommendImage(context, container, R.mipmap.recommend_battery);
                type = 6;
            } else {
                // Reached only when the counter is negative and odd, which happens after it wraps
                // past Integer.MAX_VALUE; then no image is added and type stays 2.
                type = 2;
            }
            // Only calls with neither app installed advance the counter, so calls taking the other
            // branches do not break the alternation.
            recommendCounter++;
        }
        // Replaces any earlier listener on the container on each call.
        container.setOnClickListener(new RecommendClickListener(type));
    }

    /**
     * 加载推荐图片到指定容器
     *
     * @param img       推荐图片
     */
    private static void addRecommendImage(Context context, FrameLayout container, int img) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(img);
        // FIT_XY stretches the image to the container on both axes, so its aspect ratio is not
        // kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // MATCH_PARENT on both sides makes the image fill the whole container.
        container.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
