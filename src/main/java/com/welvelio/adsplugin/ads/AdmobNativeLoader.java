/*
 * Loads one AdMob native content ad at a time into an AdContainerView, gated by the enabled,
 * loaded and loading flags that loadConfig and the SDK callbacks maintain. loadAd builds an
 * AdLoader whose content callback inflates the layout, fills it through populateAdView and places
 * it in the container at three quarters of the screen height. populateAdView hands the first
 * image's bitmap to applyBlurredBackground, which computes colours on a worker thread and posts
 * the UI changes back through the main-thread handler. Listener callbacks and tracker events
 * report request, load, impression, click and failure.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.listener.AdEventCallback;
import com.welvelio.adsplugin.image.BitmapColorExtractor;
import com.welvelio.adsplugin.image.ImageBlur;
import com.welvelio.adsplugin.views.AdContainerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class AdmobNativeLoader {

    Context context;
    Handler handler;
    AdEventCallback listener;
    /**
     * Starts empty, so loadAd refuses to request until loadConfig copies in an id.
     */
    String placementId = "";

    private boolean enabled;

    /**
     * loaded and loading together gate loadAd. In this class loaded turns true in
     * applyBlurredBackground and is cleared on click or load failure.
     */
    boolean loaded;
    boolean loading;
    /**
     * Reset to false at the start of each request and set by the click callback.
     */
    boolean clicked;
    private long loadStartTime;

    /**
     * Outlives individual ads: each successful load replaces its children instead of creating a
     * new container.
     */
    AdContainerView container;

    /**
     * The container is built before the handler; the handler is bound to the main looper so that
     * work posted from applyBlurredBackground's worker thread touches views on the UI thread.
     */
    public AdmobNativeLoader(Context context) {
        this.context = context;
        initContainer();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before loadAd. Until then placementId is empty and enabled is false, so loadAd
     * does nothing. Only an enable value of 1 turns the loader on.
     */
    public void loadConfig() {
        AdsPluginConfig config = AdManager.getInstance(context).getConfig();
        enabled = config.nativeConfig.enable == 1;
        placementId = config.nativeConfig.admobId;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    private void initContainer() {
        container = new AdContainerView(context);
    }

    /**
     * All four gates must pass: a non-empty placement id, no ad already loaded, no request in
     * flight, and enable set to 1 in the config. Any call that fails a gate returns silently.
     */
    public void loadAd() {
        if (!TextUtils.isEmpty(placementId) && !loaded && !loading && enabled) {
            // Set before the request is built so repeated loadAd calls while the request is in
            // flight are ignored.
            loading = true;
            clicked = false;
            loadStartTime = System.currentTimeMillis();

            AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeAd) {
                    // The container is passed only to supply layout parameters; attachToRoot is
                    // false because the view is added below with explicit parameters.
                    NativeContentAdView view = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.adsplugin_splash_native_layout_admob, container, false);
                    // Cleared before populating, so if populateAdView throws, loading and loaded
                    // are both false and the next loadAd can request again.
                    loading = false;
                    try {
                        populateAdView(nativeAd, view);
                        AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u52a0\u8f7d\u6210\u529f");
                        if (listener != null) {
                            // Sent as soon as the views are filled, before any background
                            // colouring; applyBlurredBackground may later send a second onAdLoaded
                            // for the same ad.
                            listener.onAdLoaded(new AdEvent(17), 0);
                        }

                        // Three quarters of the display height, e.g. 1920 pixels gives (int)
                        // 1440.0 = 1440.
                        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75F);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
                        // Clearing first keeps exactly one ad view in the container after each
                        // load.
                        container.removeAllViews();
                        container.addView(view, params);
                    } catch (Exception e) {
                        // A failure while filling or attaching the view is only logged with the
                        // exception message; the listener hears nothing and loaded stays false.
                        AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a", "\u9519\u8bef", e.getMessage());
                    }
                }
            });

            // Video ads start with sound on because setStartMuted is false.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();

            // Requests landscape images, which the layout's main image view displays.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            // A click reaches the listener and clears loaded, so the next loadAd can fetch a new
            // ad.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    clicked = true;
                    loaded = false;
                    AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u70b9\u51fb");

                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(17), 0);
                    }
                }

                // The listener hears of the content load in onContentAdLoaded and of the
                // impression here.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (listener != null) {
                        listener.onAdShown(new AdEvent(17), 0);
                    }
                    AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u663e\u793a_NATIVE");
                    AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", placementId, "\u663e\u793a_NATIVE");
                }

                // Clears both flags so loadAd can retry. The error code is passed on as its
                // constant name.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loaded = false;
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(17), 0, errorMessage(errorCode));
                    }
                }
            };

            AdLoader adLoader = builder.withAdListener(adListener).build();

            // Starts the request; results arrive through the content-ad callback and adListener
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());

            // The request event is logged after loadAd is issued, labelled with the placement id.
            AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u8bf7\u6c42");
        }
    }

    /**
     * Does the colour extraction and blur on a new thread and posts two UI updates to the main
     * handler: first a flat background in the dominant colour, then, if blurring succeeds, the
     * blurred bitmap as background. Both updates also choose black or white text for the headline
     * and call-to-action views.
     */
    private void applyBlurredBackground(final Bitmap bitmap, final TextView ctaView, final TextView headlineView, final View container) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapColorExtractor extractor = new BitmapColorExtractor(bitmap);
                final int color = extractor.getDominantColor();
                // Posted before the blur starts, so the flat colour and the loaded callback are
                // not held up by the blur.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Splits the packed colour into channels, e.g. 0xFFE0D0C8 gives r 224, g
                        // 208, b 200; all are at least 200, so text turns black, while 0xFF3366CC
                        // has r 51 and gets white text.
                        int r = (color & 0xFF0000) >> 16;
                        int g = (color & 0x00FF00) >> 8;
                        int b = color & 0x0000FF;

                        // Dark text on light backgrounds, white text otherwise
                        if (r >= 200 && g >= 200 && b >= 200) {
                            headlineView.setTextColor(Color.BLACK);
                            ctaView.setTextColor(Color.BLACK);
                        } else {
                            headlineView.setTextColor(Color.WHITE);
                            ctaView.setTextColor(Color.WHITE);
                        }

                        container.setBackgroundColor(color);
                        // loaded turns true only once the colour is on screen. The listener then
                        // gets AdEvent 14 through onAdLoaded.
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded(new AdEvent(14), 0);
                        }
                    }
                });

                // Blurs with radius 10 on the worker thread; a null result skips the second update
                // and leaves the flat colour in place.
                final Bitmap blurred = ImageBlur.blur(bitmap, 10.0F);
                if (blurred != null) {
                    BitmapColorExtractor blurredExtractor = new BitmapColorExtractor(blurred);
                    final int blurredColor = blurredExtractor.getDominantColor();
                    // Runs after the first post because both go to the same main-looper queue in
                    // order, so the blurred bitmap replaces the flat colour rather than being
                    // overwritten by it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int r = (blurredColor & 0xFF0000) >> 16;
                            int g = (blurredColor & 0x00FF00) >> 8;
                            int b = blurredColor & 0x0000FF;

                            if (r >= 200 && g >= 200 && b >= 200) {
                                headlineView.setTextColor(Color.BLACK);
                                ctaView.setTextColor(Color.BLACK);
                            } else {
                                headlineView.setTextColor(Color.WHITE);
                                ctaView.setTextColor(Color.WHITE);
                            }
                            container.setBackgroundDrawable(new BitmapDrawable(blurred));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Binds headline, image and call-to-action views to the NativeContentAdView so the SDK knows
     * its asset views, fills them from the ad, and starts background colouring from the first
     * image.
     */
    final void populateAdView(NativeContentAd nativeAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
        ImageView imageView = (ImageView) (adView.findViewById(R.id.ads_plugin_native_main_image));
        adView.setImageView(imageView);
        adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ads_plugin_native_ad_call_to_action)).setText(nativeAd.getCallToAction());

        List<NativeAd.Image> images = nativeAd.getImages();
        // With no images nothing is shown in the image view and no colouring runs, so loaded is
        // not set by this load.
        if (images.size() > 0 && imageView != null) {
            imageView.setImageDrawable(images.get(0).getDrawable());
            // Only a BitmapDrawable exposes the Bitmap that applyBlurredBackground needs; other
            // drawable types are displayed without colouring.
            if (images.get(0).getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) images.get(0).getDrawable();
                applyBlurredBackground(drawable.getBitmap(), (TextView) adView.getCallToActionView(), (TextView) adView.getHeadlineView(), adView);
            }
        }

        // Called after the asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Maps an AdRequest error code to its constant's name; any code outside the four listed cases
     * keeps the default, so e.g. an unknown code yields "ERROR_CODE_INTERNAL_ERROR".
     */
    private String errorMessage(int errorCode) {
        String error = "ERROR_CODE_INTERNAL_ERROR";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                error = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                error = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                error = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                error = "ERROR_CODE_NO_FILL";
                break;
        }
        return error;
    }

}
