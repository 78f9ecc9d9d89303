/*
 * Loads one Facebook native ad at a time into a layout inflated once in the constructor, using the
 * same enabled, loaded and loading gates as the AdMob loader. loadAd destroys the previous
 * NativeAd, creates a new one and attaches a listener; on load it fills title, call-to-action,
 * icon, banner and AdChoices views inside the container and registers them for clicks. The banner
 * is fetched with the image loader, and its bitmap drives applyBlurredBackground, which picks text
 * and background colours off the main thread and sets loaded when the first colour is applied.
 * Errors and clicks reach the listener with code 14.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.listener.AdEventCallback;
import com.welvelio.adsplugin.image.BitmapColorExtractor;
import com.welvelio.adsplugin.image.ImageBlur;
import com.welvelio.adsplugin.image.ImageLoaderHelper;
import com.welvelio.adsplugin.views.AdContainerView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeLoader {

    Context context;
    Handler handler;
    AdEventCallback listener;
    String placementId = "";

    /**
     * True only when the native config's enable value is 1, set by loadConfig.
     */
    private boolean enabled;

    boolean loaded;
    boolean loading;
    boolean clicked;
    private long loadStartTime;

    /**
     * Holds the layout inflated at construction; onAdLoaded looks up its child views by id on
     * every load and reuses them.
     */
    AdContainerView container;
    /**
     * Replaced on every loadAd call; the previous instance is destroyed first.
     */
    com.facebook.ads.NativeAd nativeAd;

    /**
     * The container and its layout are ready before any loadAd call; the handler is bound to the
     * main looper for posts from background threads.
     */
    public FacebookNativeLoader(Context context) {
        this.context = context;
        initContainer();
        handler = new Handler(Looper.getMainLooper());
    }

    public void loadConfig() {
        AdsPluginConfig config = AdManager.getInstance(context).getConfig();
        enabled = config.nativeConfig.enable == 1;
        placementId = config.nativeConfig.facebookId;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    private void initContainer() {
        // Inflated without attaching, then added to the new container at three quarters of the
        // screen height, e.g. 1920 pixels gives 1440.
        View view = LayoutInflater.from(context).inflate(R.layout.adsplugin_splash_native_layout, container, false);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75F);
        container = new AdContainerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        container.addView(view, params);
    }

    public void loadAd() {
        // Requires a non-empty placement id, no ad loaded, no request in flight and the enabled
        // flag; otherwise the call does nothing.
        if (!TextUtils.isEmpty(placementId) && !loaded && !loading && enabled) {
            loading = true;
            clicked = false;
            loadStartTime = System.currentTimeMillis();

            // The previous ad is destroyed before its replacement is created.
            if (nativeAd != null) {
                nativeAd.destroy();
            }

            // The listener below captures this field, not a local, so callbacks always see
            // whichever ad is current.
            nativeAd = new com.facebook.ads.NativeAd(context, placementId);
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                // Failure: clears both flags so loadAd can retry, and forwards the error message.
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    loading = false;
                    loaded = false;
                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(14), 0, adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u52a0\u8f7d\u6210\u529f");
                    loading = false;
                    // Detaches the views from any earlier registration before they are registered
                    // again below.
                    if (nativeAd != null) {
                        nativeAd.unregisterView();
                    }

                    View adUnit = container.findViewById(R.id.ads_plugin_native_ad_unit);
                    ImageView iconImage = (ImageView) container.findViewById(R.id.ads_plugin_native_ad_icon);
                    TextView titleText = (TextView) container.findViewById(R.id.ads_plugin_native_ad_title);
                    ImageView bannerImage = (ImageView) container.findViewById(R.id.ads_plugin_native_ad_media);
                    TextView ctaButton = (TextView) container.findViewById(R.id.ads_plugin_native_ad_call_to_action);

                    // Title, banner and call-to-action become the clickable views, while the whole
                    // container is registered as the ad view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleText);
                    clickableViews.add(bannerImage);
                    clickableViews.add(ctaButton);
                    nativeAd.registerViewForInteraction(container, clickableViews);

                    if (titleText != null) {
                        titleText.setText(nativeAd.getAdTitle());
                    }

                    if (ctaButton != null) {
                        ctaButton.setText(nativeAd.getAdCallToAction());
                    }

                    final com.facebook.ads.NativeAd.Image adIcon = nativeAd.getAdIcon();
                    if (iconImage != null && adIcon != null) {
                        // The icon is downloaded and displayed by the SDK's own helper,
                        // independently of the banner path.
                        com.facebook.ads.NativeAd.downloadAndDisplayImage(adIcon, iconImage);
                    }

                    if (bannerImage != null) {
                        // The banner bitmap arrives asynchronously. Only the callback that
                        // receives the Bitmap starts background colouring; a failed download is
                        // reported to the listener as a load failure; the others do nothing.
                        ImageLoaderHelper.getImageLoader(context).displayImage(nativeAd.getAdCoverImage().getUrl(), bannerImage, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                if (listener != null) {
                                    // The failure is forwarded as the name of the failure type,
                                    // e.g. the string form of a network-failure enum value.
                                    listener.onAdLoadFailed(new AdEvent(14), 0, String.valueOf(failReason.getType()));
                                }
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // The ad unit view, not the outer container, receives the
                                // background colour and blurred image.
                                applyBlurredBackground(bitmap, ctaButton, titleText, adUnit);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }

                    LinearLayout choicesContainer = (LinearLayout) container.findViewById(R.id.ads_plugin_ad_choices_container);
                    if (choicesContainer != null) {
                        // Previous AdChoices views are removed so only the one bound to the
                        // current ad remains.
                        choicesContainer.removeAllViews();
                        // Built for the current nativeAd and added to the choices container.
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, nativeAd, true);
                        choicesContainer.addView(adChoicesView);
                    }
                }

                // A click reaches the listener and clears loaded so the next loadAd can fetch.
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u70b9\u51fb");
                    loaded = false;
                    clicked = true;
                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(14), 0);
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            // Starts the request after the listener is attached, so no callback is missed.
            nativeAd.loadAd();
            AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_\u5e7f\u544a\u4f4d", placementId, "\u8bf7\u6c42");
        }
    }

    /**
     * Same two-step colouring as the AdMob loader: a worker thread extracts the dominant colour
     * and posts a flat background plus the loaded callback, then blurs the bitmap and, if that
     * yields a bitmap, posts it as the background. Text is black when every channel is at least
     * 200, otherwise white.
     */
    final void applyBlurredBackground(final Bitmap bitmap, final TextView ctaView, final TextView headlineView, final View container) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapColorExtractor extractor = new BitmapColorExtractor(bitmap);
                final int color = extractor.getDominantColor();
                // The first post sets loaded and notifies the listener before the blur begins.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. 0xFF20C0F0 splits into r 32, g 192, b 240; r is under 200, so text
                        // turns white.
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
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded(new AdEvent(14), 0);
                        }
                    }
                });

                // A null blur result leaves the flat colour as the final background.
                final Bitmap blurred = ImageBlur.blur(bitmap, 10.0F);
                if (blurred != null) {
                    BitmapColorExtractor blurredExtractor = new BitmapColorExtractor(blurred);
                    final int blurredColor = blurredExtractor.getDominantColor();
                    // Queued after the first post on the same main handler, so the blurred image
                    // lands last.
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

}
