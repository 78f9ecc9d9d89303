/*
 * Manages the ad slots of one context through the Google Mobile Ads SDK. It builds per-position
 * slot arrays from AdManager's configuration for banners, native banners and native express ads,
 * native ads, native app ads and interstitials, and it tracks a single rewarded video unit beside
 * them. Callers switch each kind on with its setter, call the load methods, then poll the loaded
 * and ready checks before they fetch a view or show a full-screen ad. Each slot keeps its own
 * loading, loaded and timestamp state, and the SDK listeners update that state as results arrive.
 * The same callbacks forward events to the optional AdEventCallback and log to AdManager's
 * trackers. After the configuration changes, updateSlots must be called, because the arrays are
 * otherwise fixed at construction.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.listener.AdCallback;
import com.welvelio.adsplugin.ads.listener.AdEventCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

/**
 * Slot state lives in plain fields and arrays with no locking. The SDK listeners created in the
 * load methods write to the same slot objects that the check and show methods read.
 */
public class AdMobAdManager {
    /**
     * Used to create every AdView, loader and inflated layout, to start AdmobAdActivity, and to
     * look up the AdManager singleton for config, trackers and network state.
     */
    Context context;
    /**
     * Each slot array stays null when its config kind has a count of zero or null items. Every
     * per-position method checks for null and for the range first, then returns early, false or
     * null.
     */
    private BannerSlot[] bannerSlots;
    private NativeExpressSlot[] nativeExpressSlots;
    private NativeAdSlot[] nativeAdSlots;
    private InterstitialSlot[] interstitialSlots;
    /**
     * Filled from nativeAppConfig. These slots have no view here: a loaded ad is handed to
     * AdmobAdActivity by showNativeAppAt.
     */
    private NativeContentSlot[] nativeAppSlots;
    /**
     * Holds -1 until the first interstitial request, then that request's start time. It becomes -2
     * once the first successful load has been logged, so the first-interstitial timing event fires
     * at most once per manager.
     */
    long firstInterstitialTime = -1;
    /**
     * Obtained lazily on the first loadRewardedAd call from MobileAds.getRewardedVideoAdInstance,
     * then reused for every later request.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Each enable flag is read only at the start of its load method. Turning one off does not
     * clear loaded ads, views or pending requests, and the ready checks ignore it.
     */
    private boolean bannerEnabled;
    private boolean nativeExpressEnabled;
    private boolean nativeAdEnabled;
    private boolean interstitialEnabled;
    private boolean nativeAppEnabled;
    private boolean nativeBannerEnabled;
    private boolean rewardedEnabled;
    /**
     * Set by loadRewardedAd and cleared by the rewarded listener. While either flag is true,
     * another rewarded request is refused.
     */
    boolean rewardedLoading;
    boolean rewardedLoaded;
    /**
     * May be null: every callback checks it before use. Because the callbacks read this field when
     * they fire, a listener set after a load still receives that load's events.
     */
    AdEventCallback listener;
    /**
     * Copied from rewardedConfig. When it is null or empty, loadRewardedAd returns without
     * requesting anything.
     */
    String rewardedUnitId;
    /**
     * Called from onRewarded when it is not null. The shown code never assigns it.
     */
    AdCallback rewardCallback;

    public AdMobAdManager(Context context) {
        this.context = context;
        // The config is read once here. Each items array is indexed from 0 to count - 1, so every
        // non-null items array must hold at least count entries.
        AdsPluginConfig ac = AdManager.getInstance(context).getConfig();
        // Banner slots are built before the native express slots, because the native express loop
        // falls back to bannerSlots[i].unitId.
        if (ac.bannerConfig.count > 0 && ac.bannerConfig.items != null) {
            bannerSlots = new BannerSlot[ac.bannerConfig.count];
            for (int i = 0; i < bannerSlots.length; ++i) {
                bannerSlots[i] = new BannerSlot(this);
                if (ac.bannerConfig.count > 0 && ac.bannerConfig != null && i < ac.bannerConfig.count) {
                    bannerSlots[i].unitId = ac.bannerConfig.items[i].id;
                }
            }
        }
        if (ac.interstitialConfig.count > 0 && ac.interstitialConfig.items != null) {
            interstitialSlots = new InterstitialSlot[ac.interstitialConfig.count];
            for (int i = 0; i < interstitialSlots.length; ++i) {
                interstitialSlots[i] = new InterstitialSlot(this);
                interstitialSlots[i].unitId = ac.interstitialConfig.items[i].id;
            }
        }
        // Each native express slot carries two units: unitId for the native banner AdView, and
        // expressUnitId from this config for the NativeExpressAdView.
        if (ac.nativeExpressConfig.count > 0 && ac.nativeExpressConfig.items != null) {
            nativeExpressSlots = new NativeExpressSlot[ac.nativeExpressConfig.count];
            for (int i = 0; i < nativeExpressSlots.length; ++i) {
                nativeExpressSlots[i] = new NativeExpressSlot(this);
                // unitId comes from native banner config item i when one exists, and otherwise
                // from banner slot i. With three express items, one native banner item and two
                // banners, slot 0 gets the native banner id and slot 1 gets banner 1's id. Slot 2
                // gets no unitId, so loadNativeBanner skips it.
                if (ac.nativeBannerConfig.count > 0 && ac.nativeBannerConfig.items != null && i < ac.nativeBannerConfig.count) {
                    nativeExpressSlots[i].unitId = ac.nativeBannerConfig.items[i].id;
                } else {
                    if (bannerSlots != null) {
                        if (bannerSlots.length > i) {
                            nativeExpressSlots[i].unitId = bannerSlots[i].unitId;
                        }
                    }
                }
                // expressUnitId, not unitId, is the ad unit id that loadNativeExpress requests,
                // and updateSlots uses it to tell whether this slot changed.
                nativeExpressSlots[i].expressUnitId = ac.nativeExpressConfig.items[i].id;
                // width and height carry the configured size into the slot,
                // and both are later passed straight to new AdSize(width, height). A width of 0 or
                // less becomes -1, the value of AdSize.FULL_WIDTH, so an item of width 0 and
                // height 250 gives AdSize(-1, 250). A height of -2 (AdSize.AUTO_HEIGHT) stops
                // loadNativeBanner and loadNativeExpress from requesting anything for this slot.
                nativeExpressSlots[i].width = ac.nativeExpressConfig.items[i].width > 0 ? ac.nativeExpressConfig.items[i].width : -1;
                nativeExpressSlots[i].height = ac.nativeExpressConfig.items[i].height;
            }
        }
        // Native ad width and height follow the same rule as native express slots. The height
        // later also picks the layout that loadNativeAd inflates.
        if (ac.nativeAdConfig.count > 0 && ac.nativeAdConfig.items != null) {
            nativeAdSlots = new NativeAdSlot[ac.nativeAdConfig.count];
            for (int i = 0; i < nativeAdSlots.length; ++i) {
                nativeAdSlots[i] = new NativeAdSlot(this);
                nativeAdSlots[i].unitId = ac.nativeAdConfig.items[i].id;
                nativeAdSlots[i].width = ac.nativeAdConfig.items[i].width > 0 ? ac.nativeAdConfig.items[i].width : -1;
                nativeAdSlots[i].height = ac.nativeAdConfig.items[i].height;
            }
        }
        // Native app slots take only a unit id, because their ads are shown full screen by
        // AdmobAdActivity rather than laid out at a configured size.
        if (ac.nativeAppConfig.count > 0 && ac.nativeAppConfig.items != null) {
            nativeAppSlots = new NativeContentSlot[ac.nativeAppConfig.count];
            for (int i = 0; i < nativeAppSlots.length; ++i) {
                nativeAppSlots[i] = new NativeContentSlot(this);
                nativeAppSlots[i].unitId = ac.nativeAppConfig.items[i].id;
            }
        }
        // The rewarded unit has no slot object: only the id is stored, and the loading and loaded
        // flags live on the manager itself.
        rewardedUnitId = ac.rewardedConfig.id;
    }

    /**
     * Re-reads the config and reconciles each slot array with it. If a kind's count is zero or its
     * items are null, the existing array is left untouched, so slots built from an older config
     * keep serving.
     */
    public void updateSlots() {
        AdsPluginConfig ac = AdManager.getInstance(context).getConfig();
        if (ac.bannerConfig.count > 0 && ac.bannerConfig.items != null) {
            // Banners are rebuilt only when the array is missing or the count has changed. When
            // only the ids change at the same count, the old slots keep their AdViews, which are
            // already bound to their old unit ids.
            if (bannerSlots == null || bannerSlots.length != ac.bannerConfig.count) {
                bannerSlots = new BannerSlot[ac.bannerConfig.count];
                for (int i = 0; i < bannerSlots.length; ++i) {
                    bannerSlots[i] = new BannerSlot(this);
                    if (ac.bannerConfig.count > 0 && ac.bannerConfig != null && i < ac.bannerConfig.count) {
                        bannerSlots[i].unitId = ac.bannerConfig.items[i].id;
                    }
                }
            }
        }
        if (ac.interstitialConfig.count > 0 && ac.interstitialConfig.items != null) {
            // At the same length, only slots whose id changed are replaced. A replaced slot starts
            // empty, with no view, no loaded ad and a failCount of 0, while unchanged slots keep
            // all their state. At a different length, every slot is recreated.
            if (interstitialSlots != null && interstitialSlots.length == ac.interstitialConfig.count) {
                for (int i = 0; i < interstitialSlots.length; ++i) {
                    if (!interstitialSlots[i].unitId.equals(ac.interstitialConfig.items[i].id)) {
                        // Listeners already registered for the replaced slot still hold the old
                        // object. Their flag updates land there, not on this new slot.
                        interstitialSlots[i] = new InterstitialSlot(this);
                        interstitialSlots[i].unitId = ac.interstitialConfig.items[i].id;
                    }
                }
            } else {
                interstitialSlots = new InterstitialSlot[ac.interstitialConfig.count];
                for (int i = 0; i < interstitialSlots.length; ++i) {
                    interstitialSlots[i] = new InterstitialSlot(this);
                    interstitialSlots[i].unitId = ac.interstitialConfig.items[i].id;
                }
            }
        }
        if (ac.nativeExpressConfig.count > 0 && ac.nativeExpressConfig.items != null) {
            if (nativeExpressSlots != null && nativeExpressSlots.length == ac.nativeExpressConfig.count) {
                for (int i = 0; i < nativeExpressSlots.length; ++i) {
                    // Native express slots are matched on expressUnitId. A slot whose express unit is
                    // unchanged keeps its old unitId even if the native banner config changed.
                    if (!nativeExpressSlots[i].expressUnitId.equals(ac.nativeExpressConfig.items[i].id)) {
                        nativeExpressSlots[i] = new NativeExpressSlot(this);
                        if (ac.nativeBannerConfig.count > 0 && ac.nativeBannerConfig.items != null && i < ac.nativeBannerConfig.count) {
                            nativeExpressSlots[i].unitId = ac.nativeBannerConfig.items[i].id;
                        } else {
                            // Reads bannerSlots as just updated by the banner block above, so that
                            // block must keep running first.
                            if (bannerSlots != null) {
                                if (bannerSlots.length > i) {
                                    nativeExpressSlots[i].unitId = bannerSlots[i].unitId;
                                }
                            }
                        }
                        nativeExpressSlots[i].expressUnitId = ac.nativeExpressConfig.items[i].id;
                        nativeExpressSlots[i].width = ac.nativeExpressConfig.items[i].width > 0 ? ac.nativeExpressConfig.items[i].width : -1;
                        nativeExpressSlots[i].height = ac.nativeExpressConfig.items[i].height;
                    }
                }
            } else {
                nativeExpressSlots = new NativeExpressSlot[ac.nativeExpressConfig.count];
                for (int i = 0; i < nativeExpressSlots.length; ++i) {
                    nativeExpressSlots[i] = new NativeExpressSlot(this);
                    if (ac.nativeBannerConfig.count > 0 && ac.nativeBannerConfig.items != null && i < ac.nativeBannerConfig.count) {
                        nativeExpressSlots[i].unitId = ac.nativeBannerConfig.items[i].id;
                    } else {
                        if (bannerSlots != null) {
                            if (bannerSlots.length > i) {
                                nativeExpressSlots[i].unitId = bannerSlots[i].unitId;
                            }
                        }
                    }
                    nativeExpressSlots[i].expressUnitId = ac.nativeExpressConfig.items[i].id;
                    nativeExpressSlots[i].width = ac.nativeExpressConfig.items[i].width > 0 ? ac.nativeExpressConfig.items[i].width : -1;
                    nativeExpressSlots[i].height = ac.nativeExpressConfig.items[i].height;
                }
            }
        }
        if (ac.nativeAdConfig.count > 0 && ac.nativeAdConfig.items != null) {
            if (nativeAdSlots != null && nativeAdSlots.length == ac.nativeAdConfig.count) {
                for (int i = 0; i < nativeAdSlots.length; ++i) {
                    // Native ad slots are matched on unitId. Changing only the width or height of
                    // an item whose id is unchanged keeps the old slot, with its old size and
                    // layout.
                    if (!nativeAdSlots[i].unitId.equals(ac.nativeAdConfig.items[i].id)) {
                        nativeAdSlots[i] = new NativeAdSlot(this);
                        nativeAdSlots[i].unitId = ac.nativeAdConfig.items[i].id;
                        nativeAdSlots[i].width = ac.nativeAdConfig.items[i].width > 0 ? ac.nativeAdConfig.items[i].width : -1;
                        nativeAdSlots[i].height = ac.nativeAdConfig.items[i].height;
                    }
                }
            } else {
                nativeAdSlots = new NativeAdSlot[ac.nativeAdConfig.count];
                for (int i = 0; i < nativeAdSlots.length; ++i) {
                    nativeAdSlots[i] = new NativeAdSlot(this);
                    nativeAdSlots[i].unitId = ac.nativeAdConfig.items[i].id;
                    nativeAdSlots[i].width = ac.nativeAdConfig.items[i].width > 0 ? ac.nativeAdConfig.items[i].width : -1;
                    nativeAdSlots[i].height = ac.nativeAdConfig.items[i].height;
                }
            }
        }
        if (ac.nativeAppConfig.count > 0 && ac.nativeAppConfig.items != null) {
            if (nativeAppSlots != null && nativeAppSlots.length == ac.nativeAppConfig.count) {
                for (int i = 0; i < nativeAppSlots.length; ++i) {
                    // Native app slots are also matched on unitId alone. A replaced slot drops any
                    // installAd or contentAd it held.
                    if (!nativeAppSlots[i].unitId.equals(ac.nativeAppConfig.items[i].id)) {
                        nativeAppSlots[i] = new NativeContentSlot(this);
                        nativeAppSlots[i].unitId = ac.nativeAppConfig.items[i].id;
                    }
                }
            } else {
                nativeAppSlots = new NativeContentSlot[ac.nativeAppConfig.count];
                for (int i = 0; i < nativeAppSlots.length; ++i) {
                    nativeAppSlots[i] = new NativeContentSlot(this);
                    nativeAppSlots[i].unitId = ac.nativeAppConfig.items[i].id;
                }
            }
        }
        // Replaced even when a rewarded ad is loaded or loading with the old id. rewardedLoaded is
        // not reset, so the new id is requested only after the current ad is closed or fails.
        rewardedUnitId = ac.rewardedConfig.id;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    /**
     * Read only when loadRewardedAd starts, so disabling it after a load does not stop a loaded ad
     * from staying loaded.
     */
    public void setRewardedEnabled(boolean enabled) {
        this.rewardedEnabled = enabled;
    }

    public void setBannerEnabled(boolean enabled) {
        this.bannerEnabled = enabled;
    }

    /**
     * nativeBannerEnabled gates loadNativeBanner and nativeExpressEnabled gates loadNativeExpress.
     * Both work on the same native express slots but use separate views and flags.
     */
    public void setNativeBannerEnabled(boolean enabled) {
        this.nativeBannerEnabled = enabled;
    }

    public void setNativeExpressEnabled(boolean enabled) {
        this.nativeExpressEnabled = enabled;
    }

    public void setNativeAdEnabled(boolean enabled) {
        this.nativeAdEnabled = enabled;
    }

    public void setInterstitialEnabled(boolean enabled) {
        this.interstitialEnabled = enabled;
    }

    public void setNativeAppEnabled(boolean enabled) {
        this.nativeAppEnabled = enabled;
    }

    /**
     * Banners have no expiry check, unlike interstitials and native app ads. loaded is cleared
     * only by a failed load, so it stays true after the banner has been displayed.
     */
    @SuppressWarnings("unused")
    public boolean isBannerReady(int position) {
        if (bannerSlots == null || position >= bannerSlots.length || position < 0) {
            return false;
        }
        return bannerSlots[position].loaded;
    }

    /**
     * Reads bannerLoaded, the native banner AdView state. That state is independent of the express
     * view's loaded flag in the same slot.
     */
    public boolean hasNativeBannerLoaded() {
        boolean ready = false;
        if (nativeExpressSlots != null) {
            for (int i = 0; i < nativeExpressSlots.length; ++i) {
                if (nativeExpressSlots[i].bannerLoaded) {
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * Returns false for a null array or an out-of-range position, so callers can probe any index
     * without guarding it.
     */
    public boolean isNativeBannerLoaded(int position) {
        if (nativeExpressSlots == null || position >= nativeExpressSlots.length || position < 0) {
            return false;
        }
        return nativeExpressSlots[position].bannerLoaded;
    }

    /**
     * Reads loaded, the NativeExpressAdView state. A slot can have its express ad loaded while its
     * native banner is not, and the reverse.
     */
    public boolean hasNativeExpressLoaded() {
        boolean ready = false;
        if (nativeExpressSlots != null) {
            for (int i = 0; i < nativeExpressSlots.length; ++i) {
                if (nativeExpressSlots[i].loaded) {
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    public boolean isNativeExpressLoaded(int position) {
        if (nativeExpressSlots == null || position >= nativeExpressSlots.length || position < 0) {
            return false;
        }
        return nativeExpressSlots[position].loaded;
    }

    /**
     * loaded is set when the ad arrives, before binding. A slot whose layout binding threw an
     * exception still reports true here.
     */
    public boolean isNativeAdLoaded(int position) {
        if (nativeAdSlots == null || position >= nativeAdSlots.length || position < 0) {
            return false;
        }
        return nativeAdSlots[position].loaded;
    }

    public boolean hasNativeAdLoaded() {
        boolean ready = false;
        if (nativeAdSlots != null) {
            for (int i = 0; i < nativeAdSlots.length; ++i) {
                if (nativeAdSlots[i].loaded) {
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * As a worked case, with an expiry of one hour, an ad loaded 59 minutes ago counts as ready
     * and one loaded 61 minutes ago does not. The loop stops at the first slot that qualifies.
     */
    public boolean hasInterstitialReady() {
        boolean ready = false;
        if (interstitialSlots != null) {
            for (int i = 0; i < interstitialSlots.length; ++i) {
                // A loaded interstitial counts as ready only while it is younger than
                // AdManager.expireMillis, measured from loadedTime, which is set at load completion.
                if (interstitialSlots[i].loaded && System.currentTimeMillis() - interstitialSlots[i].loadedTime < AdManager.expireMillis) {
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    public boolean isInterstitialReady(int position) {
        // Out-of-range positions, unloaded slots and ads older than expireMillis all report false.
        if (interstitialSlots == null || position >= interstitialSlots.length || position < 0 || !interstitialSlots[position].loaded || System.currentTimeMillis() - interstitialSlots[position].loadedTime >= AdManager.expireMillis) {
            return false;
        }
        // A shown interstitial reports false here because showInterstitialAt clears loaded before
        // calling show.
        return true;
    }

    public boolean hasNativeAppReady() {
        boolean ready = false;
        if (nativeAppSlots != null) {
            for (int i = 0; i < nativeAppSlots.length; ++i) {
                // Native app slots age from loadTime, which is set when the request starts. Time
                // spent loading therefore counts toward AdManager.expireMillis.
                if (nativeAppSlots[i].loaded && System.currentTimeMillis() - nativeAppSlots[i].loadTime < AdManager.expireMillis) {
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * Same expiry rule as hasNativeAppReady, but for a single position. showNativeAppAt clears
     * loaded, so a shown slot reports false until it is loaded again.
     */
    public boolean isNativeAppReady(int position) {
        if (nativeAppSlots == null || position >= nativeAppSlots.length || position < 0 || !nativeAppSlots[position].loaded || System.currentTimeMillis() - nativeAppSlots[position].loadTime >= AdManager.expireMillis) {
            return false;
        }
        return true;
    }


    /**
     * Returns the AdView of the lowest-index loaded banner, or null when none is loaded. The same
     * view instance comes back on every call, and an Android view can have only one parent at a
     * time.
     */
    public View getBannerView() {
        if (bannerSlots != null) {
            for (int i = 0; i < bannerSlots.length; ++i) {
                if (bannerSlots[i].loaded) {
                    return bannerSlots[i].banner;
                }
            }
        }
        return null;
    }

    /**
     * The loop amounts to an index check: it returns null when the position is out of range or
     * that banner is not loaded.
     */
    @SuppressWarnings("unused")
    public View getBannerViewAt(int position) {
        if (bannerSlots != null) {
            for (int i = 0; i < bannerSlots.length; ++i) {
                if (position == i && bannerSlots[i].loaded) {
                    return bannerSlots[i].banner;
                }
            }
        }
        return null;
    }

    /**
     * Returns the native banner AdView whether or not bannerLoaded is true. The view is null until
     * loadNativeBanner first creates it for this slot.
     */
    @SuppressWarnings("unused")
    public View getNativeBannerView(int position) {
        if (nativeExpressSlots != null && position < nativeExpressSlots.length && position >= 0) {
            return nativeExpressSlots[position].bannerView;
        }
        return null;
    }

    /**
     * Returns the express view whether or not it has loaded. The first call after the view exists
     * posts a NativeExpressRefreshTask. The refreshing flag stops later calls from stacking more
     * tasks, and this method never clears it.
     */
    public View getNativeExpressView(int position) {
        if (nativeExpressSlots != null && position < nativeExpressSlots.length && position >= 0) {
            NativeExpressSlot slot = nativeExpressSlots[position];
            if (!slot.refreshing && slot.nativeExpressView != null) {
                slot.refreshing = true;
                // postDelayed queues the task on the view's message queue to run after 30,000 ms,
                // which is 30 seconds.
                slot.nativeExpressView
                        .postDelayed(new NativeExpressRefreshTask(this, slot, position), 30000);
            }
            return slot.nativeExpressView;
        }
        return null;
    }

    /**
     * nativeAdView is set only when a native ad arrives, so no refresh task is posted for this
     * slot until then. After that, the refreshing flag limits it to one pending task, as for
     * express views.
     */
    public View getNativeAdView(int position) {
        if (nativeAdSlots != null && position < nativeAdSlots.length && position >= 0) {
            NativeAdSlot slot = nativeAdSlots[position];
            if (!slot.refreshing && slot.nativeAdView != null) {
                slot.refreshing = true;
                slot.nativeAdView.postDelayed(new NativeRefreshTask(this, slot, position), 30000);
            }
            return slot.nativeAdView;
        }
        return null;
    }

    /**
     * Picks the first slot whose InterstitialAd reports isLoaded. It does not use the slot's
     * loaded flag or loadedTime, so an ad older than expireMillis can still be chosen here.
     */
    public void showInterstitialAd() {
        if (interstitialSlots != null) {
            for (int i = 0; i < interstitialSlots.length; ++i) {

                if (interstitialSlots[i].interstitial != null && interstitialSlots[i].interstitial.isLoaded()) {
                    try {
                        // Returns after the first candidate whether or not it showed.
                        // showInterstitialAt already catches its own exceptions, so this catch
                        // only guards the tracker lookups around it.
                        showInterstitialAt(i);
                    } catch (Exception e) {
                    }
                    return;
                }
            }
        }
    }

    /**
     * The loop only locates position, so a position outside the array does nothing. The
     * InterstitialAd is consulted again here, so a slot whose SDK ad is not loaded is also
     * ignored.
     */
    public void showInterstitialAt(int position) {
        if (interstitialSlots != null) {
            for (int i = 0; i < interstitialSlots.length; ++i) {

                if (i != position) {
                    continue;
                }

                if (interstitialSlots[i].interstitial != null && interstitialSlots[i].interstitial.isLoaded()) {
                    try {
                        AdManager.getInstance(context).getEventTracker()
                                .logEventWithLabel("ADSDK_广告位", interstitialSlots[i].unitId, "打开");

                        // Cleared before show so the ready checks report false at once. With
                        // loading also false, loadInterstitial will now issue a new request on the
                        // same InterstitialAd even while this ad is on screen.
                        interstitialSlots[i].loaded = false;

                        interstitialSlots[i].interstitial.show();
                    } catch (Exception e) {
                        AdManager.getInstance(context).getEventTracker()
                                .logEventWithLabel("ADSDK_广告", "错误", e.getMessage());
                    }
                    return;
                }
            }
        }
    }

    /**
     * Shows the lowest-index slot whose loaded flag is set. It does not check loadTime against
     * expireMillis, unlike hasNativeAppReady.
     */
    public void showNativeAppAd() {
        if (nativeAppSlots != null) {
            for (int i = 0; i < nativeAppSlots.length; ++i) {
                if (nativeAppSlots[i].loaded) {
                    showNativeAppAt(i);
                    return;
                }
            }
        }
    }

    /**
     * Does not check loaded. Calling it for a slot that never loaded hands null ads to the
     * activity.
     */
    public void showNativeAppAt(int position) {
        if (nativeAppSlots == null || position < 0 || position >= nativeAppSlots.length) {
            return;
        }
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", nativeAppSlots[position].unitId, "打开");
        nativeAppSlots[position].loaded = false;
        // The ad, unit id and position are passed through static fields of AdmobAdActivity rather
        // than intent extras. Each call overwrites the values left by the previous one.
        AdmobAdActivity.appInstallAd = nativeAppSlots[position].installAd;
        AdmobAdActivity.contentAd = nativeAppSlots[position].contentAd;
        AdmobAdActivity.placementId = nativeAppSlots[position].unitId;
        AdmobAdActivity.adPosition = position;
        Intent intent = new Intent(context, AdmobAdActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, and this context may be an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Refuses a new request while one is loaded or in flight, when rewarded ads are disabled, or
     * when no unit id is configured.
     */
    public void loadRewardedAd() {
        if (rewardedLoaded || rewardedLoading || !rewardedEnabled) {
            return;
        }

        if (TextUtils.isEmpty(rewardedUnitId)) {
            return;
        }

        rewardedLoading = true;
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }

        // The listener is replaced on every request. Its callbacks read rewardedUnitId when they
        // fire, so an updateSlots call between the request and a callback changes which id is
        // logged.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                rewardedLoaded = true;
                rewardedLoading = false;

                if (listener != null) {
                    // Every rewarded callback uses event code 16 and position 0, since there is
                    // only one rewarded unit.
                    listener.onAdLoaded(new AdEvent(16), 0);
                }
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "加载成功");
            }

            @Override
            public void onRewardedVideoAdOpened() {

                if (listener != null) {
                    listener.onAdShown(new AdEvent(16), 0);
                }
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "显示");
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "显示_FULL");
                AdManager.getInstance(context).getPositionTracker()
                        .logEventWithLabel("ADSDK_AD_POSISTION", rewardedUnitId, "显示_FULL");
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                // Clearing both flags lets the next loadRewardedAd call request a fresh ad.
                // Nothing here reloads on its own after the ad is closed.
                rewardedLoaded = false;
                rewardedLoading = false;

                // AdManager is notified before the listener receives onAdClosed.
                AdManager.getInstance(context).onRewardedVideoClosed();
                if (listener != null) {
                    listener.onAdClosed(new AdEvent(16), 0);
                }
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "关闭_FULL");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                if (rewardCallback != null) {
                    rewardCallback.onComplete();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "点击");
                if (listener != null) {
                    listener.onAdClicked(new AdEvent(16), 0);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                // A failed rewarded load is not retried here, unlike banners and interstitials.
                // Clearing the flags only allows the next loadRewardedAd call to try again.
                rewardedLoaded = false;
                rewardedLoading = false;

                if (listener != null) {
                    listener.onAdLoadFailed(new AdEvent(16), 0,
                            errorCodeName(errorCode));
                }
            }
        });

        // Every request in this class adds the test devices that AdManager lists for the AdMob
        // platform.
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            builder.addTestDevice(device);
        }
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", rewardedUnitId, "请求");
        // Here the request is logged before loadAd. The other kinds log their request after
        // calling loadAd.
        rewardedVideoAd.loadAd(rewardedUnitId, builder.build());
    }

    /**
     * Each loadBanner call applies its own guards, so slots that are already loaded, loading or
     * without a unit id are skipped.
     */
    public void loadBanners() {
        if (bannerSlots != null) {
            for (int i = 0; i < bannerSlots.length; ++i) {
                loadBanner(i);
            }
        }
    }

    /**
     * The guards run in order: range, unit id, loaded, loading, then the enable flag. Unlike
     * interstitials, a banner that stays loading has no 60-second timeout and blocks new requests
     * until a callback arrives.
     */
    public void loadBanner(final int position) {
        if (bannerSlots == null || position < 0 || position >= bannerSlots.length) {
            return;
        }
        System.currentTimeMillis();
        final BannerSlot slot = bannerSlots[position];
        if (TextUtils.isEmpty(slot.unitId)) {
            return;
        }

        if (slot.loaded) {
            return;
        }

        if (slot.loading) {
            return;
        }

        if (!bannerEnabled) {
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();
        // The AdView and its listener are created once per slot and reused on every later request.
        // The unit id is therefore fixed at the first load, and the size is always AdSize.BANNER.
        if (slot.banner == null) {
            slot.banner = new AdView(context);
            slot.banner.setAdUnitId(slot.unitId);
            slot.banner.setAdSize(AdSize.BANNER);
            // The listener captures this slot object and position. If updateSlots later replaces
            // the slot, these callbacks still update the old object, while the retry below calls
            // loadBanner for whatever slot now sits at that position.
            slot.banner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    slot.loading = false;
                    slot.loaded = false;
                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(1), 0,
                                errorCodeName(errorCode));
                    }

                    if (AdManager.getInstance(context).isNetworkConnected(context)) {
                        AdsPluginConfig ac = AdManager.getInstance(context).getConfig();
                        // Post-increment means that with a maxRetryCount of 3, failures seen at
                        // failCount 0, 1 and 2 retry, and the failure at 3 stops. That gives three
                        // retries. Retries happen only while AdManager reports a network
                        // connection.
                        if (slot.failCount++ < ac.commonConfig.maxRetryCount) {
                            loadBanner(position);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    slot.loaded = true;
                    slot.loading = false;
                    // A success resets failCount, so a later run of failures gets the full retry
                    // budget again.
                    slot.failCount = 0;
                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(1), 0);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");
                }

                // Banner shows are reported from onAdOpened, with event code 1 and position 0 for
                // every banner slot.
                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdShown(new AdEvent(1), 0);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示_BANNER");
                    AdManager.getInstance(context).getPositionTracker()
                            .logEventWithLabel("ADSDK_AD_POSISTION", slot.unitId, "显示_BANNER");
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "点击");
                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(1), 0);
                    }
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            builder.addTestDevice(device);
        }
        slot.banner.loadAd(builder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.unitId, "请求");
    }

    /**
     * Each call to loadInterstitial is guarded on its own, so slots that are fresh or still
     * recently loading are skipped.
     */
    public void loadInterstitials() {
        if (interstitialSlots != null) {
            for (int i = 0; i < interstitialSlots.length; ++i) {
                loadInterstitial(i);
            }
        }
    }

    public void loadInterstitial(final int position) {
        if (interstitialSlots == null || position < 0 || position >= interstitialSlots.length) {
            return;
        }
        // The single timestamp is used for both loadTime and, on the first request,
        // firstInterstitialTime, so the two match.
        final long time = System.currentTimeMillis();
        final InterstitialSlot slot = interstitialSlots[position];
        if (TextUtils.isEmpty(slot.unitId)) {
            return;
        }

        // A loaded ad that has passed expireMillis is requested again instead of being kept. The
        // listener and InterstitialAd object are reused.
        if (slot.loaded
                && System.currentTimeMillis() - slot.loadedTime < AdManager.expireMillis) {
            return;
        }

        // A request still pending after 60 seconds is taken as stuck and sent again. For example,
        // with loadTime at 10,000 and now at 75,000, 65,000 ms have passed, so a new request is
        // made. At 50,000, only 40,000 ms have passed, so the method returns.
        if (slot.loading
                && System.currentTimeMillis() - slot.loadTime < 60000) {
            return;
        }

        if (!interstitialEnabled) {
            return;
        }

        slot.loading = true;
        slot.loadTime = time;

        if (firstInterstitialTime == -1) {
            firstInterstitialTime = time;
        }

        // As with banners, the InterstitialAd and its listener are built once per slot. Later
        // requests, including retries and expiry reloads, reuse them along with the original unit
        // id.
        if (slot.interstitial == null) {
            slot.interstitial = new InterstitialAd(context);
            slot.interstitial.setAdUnitId(slot.unitId);
            slot.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    slot.loaded = true;
                    slot.loading = false;
                    // loadedTime is stamped when the ad finishes loading, not when it is shown. The
                    // ready checks and loadInterstitial measure expiry against
                    // AdManager.expireMillis from this moment.
                    slot.loadedTime = System.currentTimeMillis();

                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(4),
                                position);
                    }

                    // Whole seconds from the start of the request, by integer division. A load of
                    // 2,500 ms is logged as 2.
                    long loadTime = (System.currentTimeMillis() - slot.loadTime) / 1000;
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithValue("ADSDK_广告", "Admob全屏加载时间", loadTime);

                    // Logs the milliseconds from the first request to the first successful load
                    // across all slots, then sets -2 so it is never logged again.
                    if (firstInterstitialTime != -2) {
                        AdManager.getInstance(context).getEventTracker()
                                .logEventWithValue("ADSDK_广告", "AdMob第一个全屏",
                                        (System.currentTimeMillis() - firstInterstitialTime));
                        firstInterstitialTime = -2;
                    }

                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    slot.loaded = false;
                    slot.loading = false;

                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(4), position,
                                errorCodeName(errorCode));
                    }

                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告_错误", slot.unitId, errorCodeName(errorCode));

                    // Same retry count as banners, but onAdLoaded does not reset failCount here.
                    // Only onAdClosed does, so failures before a success that is never shown still
                    // count toward the limit.
                    if (AdManager.getInstance(context).isNetworkConnected(context)) {
                        AdsPluginConfig ac = AdManager.getInstance(context).getConfig();
                        if (slot.failCount++ < ac.commonConfig.maxRetryCount) {
                            loadInterstitial(position);
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdShown(new AdEvent(4),
                                position);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示");
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示_FULL");
                    AdManager.getInstance(context).getPositionTracker()
                            .logEventWithLabel("ADSDK_AD_POSISTION", slot.unitId, "显示_FULL");
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "点击");

                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(4), position);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing resets failCount and both flags. The slot can be requested again,
                    // but this method does not request it.
                    slot.failCount = 0;
                    slot.loaded = false;
                    slot.loading = false;
                    // AdManager.onInterstitialClosed receives the position before the listener is
                    // told of the close.
                    AdManager.getInstance(context).onInterstitialClosed(position);

                    if (listener != null) {
                        listener.onAdClosed(new AdEvent(4), position);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "关闭_FULL");
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            builder.addTestDevice(device);
        }
        slot.interstitial.loadAd(builder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.unitId, "请求");
    }

    /**
     * Loads each native app slot under its own guards.
     */
    public void loadNativeApps() {
        if (nativeAppSlots != null) {
            for (int i = 0; i < nativeAppSlots.length; ++i) {
                loadNativeApp(i);
            }
        }
    }

    /**
     * A loaded slot is skipped whatever its age. Only a failed load or showNativeAppAt clears
     * loaded, so an expired ad is not replaced by this method alone.
     */
    public void loadNativeApp(final int position) {

        if (nativeAppSlots == null || position < 0 || position >= nativeAppSlots.length) {
            return;
        }

        final NativeContentSlot slot = nativeAppSlots[position];
        if (TextUtils.isEmpty(slot.unitId)) {
            return;
        }

        if (slot.loaded) {
            return;
        }

        if (slot.loading
                && (System.currentTimeMillis() - slot.loadTime < 60000)) {
            return;
        }

        if (!nativeAppEnabled) {
            return;
        }

        // Resets the shown and clicked markers for the new ad. loadTime is set at request time and
        // is also the base for the expiry check in the ready methods.
        slot.loading = true;
        slot.shown = false;
        slot.loaded = false;
        slot.loadTime = System.currentTimeMillis();
        slot.clicked = false;
        // A new AdLoader is built on every request, unlike the view-based kinds, which reuse one
        // view per slot.
        AdLoader.Builder builder = new AdLoader.Builder(context, slot.unitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                slot.loaded = true;
                slot.loading = false;
                // Whichever format arrives is stored and the other is cleared, so after a load
                // exactly one of installAd and contentAd is set for AdmobAdActivity.
                slot.installAd = appInstallAd;
                slot.contentAd = null;

                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");

                slot.loaded = true;
                slot.loading = false;
                if (listener != null) {
                    // Native app events use event code 18 with the slot position.
                    listener.onAdLoaded(new AdEvent(18),
                            position);
                }
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                slot.loaded = true;
                slot.loading = false;
                slot.installAd = null;
                slot.contentAd = contentAd;

                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");

                slot.loaded = true;
                slot.loading = false;
                if (listener != null) {
                    listener.onAdLoaded(new AdEvent(18),
                            position);
                }
            }
        });

        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();
        // Video assets start muted, and the AdChoices overlay is placed in the bottom-right
        // corner.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null) {
                    listener.onAdShown(new AdEvent(18), position);
                }

                // Marks that an impression was recorded for the current ad. loadNativeApp resets
                // it on the next request.
                slot.shown = true;
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示_FULL");
                AdManager.getInstance(context).getPositionTracker()
                        .logEventWithLabel("ADSDK_AD_POSISTION", slot.unitId, "显示_FULL");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                slot.clicked = true;
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "点击");
                if (listener != null) {
                    listener.onAdClicked(new AdEvent(18), position);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // No retry on failure. The flags are cleared so that a later loadNativeApp call
                // can request again straight away.
                slot.loaded = false;
                slot.loading = false;

                if (listener != null) {
                    listener.onAdLoadFailed(new AdEvent(18), position,
                            errorCodeName(errorCode));
                }
            }
        }).build();
        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            reqBuilder.addTestDevice(device);
        }
        adLoader.loadAd(reqBuilder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.unitId, "请求");
    }

    /**
     * Loads the native banner view of each native express slot, under its own guards.
     */
    public void loadNativeBanners() {
        if (nativeExpressSlots != null) {
            for (int i = 0; i < nativeExpressSlots.length; ++i) {
                loadNativeBanner(i);
            }
        }
    }

    /**
     * Works on unitId and the banner-prefixed flags only, so it runs independently of
     * loadNativeExpress on the same slot. A native banner still loading after 60 seconds can be
     * requested again.
     */
    public void loadNativeBanner(final int position) {

        if (nativeExpressSlots == null || position < 0 || position >= nativeExpressSlots.length) {
            return;
        }

        final NativeExpressSlot slot = nativeExpressSlots[position];
        if (TextUtils.isEmpty(slot.unitId)) {
            return;
        }

        if (slot.bannerLoaded) {
            return;
        }

        if (slot.bannerLoading
                && (System.currentTimeMillis() - slot.bannerLoadTime < 60000)) {
            return;
        }

        if (!nativeBannerEnabled) {
            return;
        }

        if (slot.height == -2) {
            return;
        }

        slot.bannerLoading = true;
        slot.bannerLoadTime = System.currentTimeMillis();

        if (slot.bannerView == null) {
            slot.bannerView = new AdView(context);
            slot.bannerView.setAdUnitId(slot.unitId);
            // The size is fixed when the view is created. Width and height changes from
            // updateSlots reach a slot only when it is replaced, because its expressUnitId
            // changed.
            slot.bannerView.setAdSize(new AdSize(slot.width,
                    slot.height));
            slot.bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "点击");
                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(2), position);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdShown(
                                new AdEvent(2),
                                position);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示_NATIVE");
                    AdManager.getInstance(context).getPositionTracker()
                            .logEventWithLabel("ADSDK_AD_POSISTION", slot.unitId, "显示_NATIVE");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    slot.bannerLoading = false;
                    slot.bannerLoaded = false;

                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(2), position,
                                errorCodeName(errorCode));
                    }

                    if (AdManager.getInstance(context).isNetworkConnected(context)) {
                        AdsPluginConfig ac = AdManager.getInstance(context).getConfig();
                        // Same retry rule as banners: three retries when maxRetryCount is 3, only
                        // while connected. failCount is reset on success.
                        if (slot.failCount++ < ac.commonConfig.maxRetryCount) {
                            loadNativeBanner(position);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");
                    slot.bannerLoaded = true;
                    slot.bannerLoading = false;
                    slot.failCount = 0;

                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(2), position);
                    }
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            builder.addTestDevice(device);
        }
        slot.bannerView.loadAd(builder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.unitId, "请求");
    }

    /**
     * Loads the express view of each native express slot, under its own guards.
     */
    public void loadNativeExpresses() {
        if (nativeExpressSlots != null) {
            for (int i = 0; i < nativeExpressSlots.length; ++i) {
                loadNativeExpress(i);
            }
        }
    }

    /**
     * The loading guard has no timeout, and failures are not retried. A slot left loading without
     * a callback is never requested again by this method.
     */
    public void loadNativeExpress(final int position) {

        if (nativeExpressSlots == null || position < 0 || position >= nativeExpressSlots.length) {
            return;
        }

        final NativeExpressSlot slot = nativeExpressSlots[position];
        // Express loads depend on expressUnitId, so a slot with a unitId but no express unit is
        // skipped here.
        if (TextUtils.isEmpty(slot.expressUnitId)) {
            return;
        }

        if (slot.loaded) {
            return;
        }

        if (slot.loading) {
            return;
        }

        if (!nativeExpressEnabled) {
            return;
        }

        if (slot.height == -2) {
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();
        if (slot.nativeExpressView == null) {
            slot.nativeExpressView = new NativeExpressAdView(context);
            // The express view is requested with expressUnitId as its ad unit id, not unitId.
            slot.nativeExpressView.setAdUnitId(slot.expressUnitId);
            slot.nativeExpressView.setAdSize(new AdSize(slot.width, slot.height));
            slot.nativeExpressView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // Express events are logged under expressUnitId, whereas the native banner
                    // view of the same slot logs under unitId.
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.expressUnitId, "点击");
                    if (listener != null) {
                        listener.onAdClicked(new AdEvent(3), position);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdShown(
                                new AdEvent(3),
                                position);
                    }
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.expressUnitId, "显示_NATIVE");
                    AdManager.getInstance(context).getPositionTracker()
                            .logEventWithLabel("ADSDK_AD_POSISTION", slot.expressUnitId, "显示_NATIVE");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // No retry here, unlike the native banner path. Only a later loadNativeExpress
                    // call will try again.
                    slot.loading = false;
                    slot.loaded = false;

                    if (listener != null) {
                        listener.onAdLoadFailed(new AdEvent(3), position,
                                errorCodeName(errorCode));
                    }
                }

                @Override
                public void onAdLoaded() {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.expressUnitId, "加载成功");
                    slot.loaded = true;
                    slot.loading = false;

                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(3), position);
                    }
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            builder.addTestDevice(device);
        }
        slot.nativeExpressView.loadAd(builder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.expressUnitId, "请求");
    }

    /**
     * Loads each native ad slot under its own guards.
     */
    public void loadNativeAds() {
        if (nativeAdSlots != null) {
            for (int i = 0; i < nativeAdSlots.length; ++i) {
                loadNativeAd(i);
            }
        }
    }

    /**
     * A loaded slot is skipped. A request pending for 60 seconds or more may be sent again.
     */
    public void loadNativeAd(final int position) {

        if (nativeAdSlots == null || position < 0 || position >= nativeAdSlots.length) {
            return;
        }

        final NativeAdSlot slot = nativeAdSlots[position];
        if (TextUtils.isEmpty(slot.unitId)) {
            return;
        }

        if (slot.loaded) {
            return;
        }

        if (slot.loading
                && (System.currentTimeMillis() - slot.loadTime < 60000)) {
            return;
        }

        if (!nativeAdEnabled) {
            return;
        }

        // Resets the per-ad markers before the request. The previous nativeAdView stays in place
        // until a new ad arrives and replaces it.
        slot.loading = true;
        slot.shown = false;
        slot.loaded = false;
        slot.loadTime = System.currentTimeMillis();
        slot.clicked = false;

        // A new AdLoader is built for each request. Both the app install and the content formats
        // are accepted, and each is bound to its own layout family.
        AdLoader.Builder builder = new AdLoader.Builder(context, slot.unitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                int layoutId = R.layout.adsplugin_native_250_ad_layout_admob_appinstall;
                // The configured height picks the layout. -2 selects the match_parent
                // layout, and 50, 80, 150, 180, 250 and 300 select the sized layouts. Any other
                // height keeps the 250 layout.
                switch (slot.height) {
                    case -2:
                        layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob_appinstall;
                        break;
                    case 250:
                        layoutId = R.layout.adsplugin_native_250_ad_layout_admob_appinstall;
                        break;
                    case 50:
                        layoutId = R.layout.adsplugin_native_50_ad_layout_admob_appinstall;
                        break;
                    case 300:
                        layoutId = R.layout.adsplugin_native_300_ad_layout_admob_appinstall;
                        break;
                    case 150:
                        layoutId = R.layout.adsplugin_native_150_ad_layout_admob_appinstall;
                        break;
                    case 180:
                        layoutId = R.layout.adsplugin_native_180_ad_layout_admob_appinstall;
                        break;
                    case 80:
                        layoutId = R.layout.adsplugin_native_80_ad_layout_admob_appinstall;
                        break;
                }
                final NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(
                        context).inflate(layoutId, null);
                // loaded and nativeAdView are set before binding. If binding throws, the slot
                // still reports loaded with a partly bound view, and only the success log and the
                // listener's onAdLoaded are skipped.
                slot.loaded = true;
                slot.loading = false;
                slot.nativeAdView = adView;
                try {
                    bindAppInstallAd(appInstallAd, adView, position);
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");
                    slot.loaded = true;
                    slot.loading = false;
                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(15),
                                position);
                    }
                } catch (Exception e) {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告", "错误", e.getMessage());
                }
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                // For content ads, a height that is not listed keeps the 50 layout, unlike app
                // install ads, which default to 250. A configured height of 100, for example, gets
                // the 50 layout here but the 250 layout for an app install ad.
                int layoutId = R.layout.adsplugin_native_50_ad_layout_admob;
                switch (slot.height) {
                    case -2:
                        layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
                        break;
                    case 250:
                        layoutId = R.layout.adsplugin_native_250_ad_layout_admob;
                        break;
                    case 50:
                        layoutId = R.layout.adsplugin_native_50_ad_layout_admob;
                        break;
                    case 300:
                        layoutId = R.layout.adsplugin_native_300_ad_layout_admob;
                        break;
                    case 150:
                        layoutId = R.layout.adsplugin_native_150_ad_layout_admob;
                        break;
                    case 180:
                        layoutId = R.layout.adsplugin_native_180_ad_layout_admob;
                        break;
                    case 80:
                        layoutId = R.layout.adsplugin_native_80_ad_layout_admob;
                        break;
                }

                // Inflated with no parent, so the view has default layout parameters until the
                // caller adds it to a container.
                final NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(
                        context).inflate(layoutId, null);
                slot.loaded = true;
                slot.loading = false;
                slot.nativeAdView = adView;
                try {
                    bindContentAd(contentAd, adView, position);
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告位", slot.unitId, "加载成功");

                    slot.loaded = true;
                    slot.loading = false;
                    if (listener != null) {
                        listener.onAdLoaded(new AdEvent(15),
                                position);
                    }
                } catch (Exception e) {
                    AdManager.getInstance(context).getEventTracker()
                            .logEventWithLabel("ADSDK_广告", "错误", e.getMessage());
                }
            }
        });
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();
        // Requests landscape images and starts video muted. Unlike the native app request,
        // AdChoices placement is left to the SDK default.
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder()
                        .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                        .setVideoOptions(videoOptions)
                        .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                slot.loaded = false;
                slot.loading = false;
                if (listener != null) {
                    listener.onAdLoadFailed(new AdEvent(15), position,
                            errorCodeName(errorCode));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null) {
                    listener.onAdShown(new AdEvent(15),
                            position);
                }
                slot.shown = true;
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "显示_NATIVE");
                AdManager.getInstance(context).getPositionTracker()
                        .logEventWithLabel("ADSDK_AD_POSISTION", slot.unitId, "显示_NATIVE");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                slot.clicked = true;
                AdManager.getInstance(context).getEventTracker()
                        .logEventWithLabel("ADSDK_广告位", slot.unitId, "点击");
                if (listener != null) {
                    listener.onAdClicked(new AdEvent(15),
                            position);
                }
            }

            // Clicks are reported in onAdOpened, so this override is empty, which avoids a second
            // click event.
            @Override
            public void onAdClicked() {
            }
        }).build();
        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        for (String device : AdManager.getTestDevices(AdPlatform.Admob)) {
            reqBuilder.addTestDevice(device);
        }
        adLoader.loadAd(reqBuilder.build());
        AdManager.getInstance(context).getEventTracker()
                .logEventWithLabel("ADSDK_广告位", slot.unitId, "请求");
    }


    /**
     * Registers the layout's asset views with the app install view, fills them from the ad,
     * applies the per-position colors, chooses video or image, and finally attaches the ad.
     */
    private void bindAppInstallAd(NativeAppInstallAd appInstallAd,
                                  NativeAppInstallAdView adView, int position) {

        VideoController vc = appInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });


        // Title, body and call-to-action views are required by the casts below. The icon view is
        // optional, and layouts without it simply show no icon.
        adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.ads_plugin_native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));
        View iconView = adView.findViewById(R.id.ads_plugin_native_ad_icon);
        if (iconView != null) {
            adView.setIconView(iconView);
        }


        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        if (iconView != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
        }


        View adUnit = adView.findViewById(R.id.ads_plugin_native_ad_unit);
        AdManager.getInstance(context);
        // Colors are chosen by position. With two background colors, positions 0 and 1 are
        // recolored, while position 2 keeps the layout's own background.
        if (AdManager.backgroundColors != null && position < AdManager.backgroundColors.length) {
            adUnit.setBackgroundColor(AdManager.backgroundColors[position]);
        }
        // Text color is applied only when textColors covers this position. The black default
        // is never applied on its own.
        boolean checkFontColor = false;
        int textColor = Color.parseColor("#000000");
        if (AdManager.textColors != null
                && position < AdManager.textColors.length) {
            textColor = AdManager.textColors[position];
            checkFontColor = true;
        }
        // Only the headline and body take the text color. The call-to-action button keeps the
        // layout's color.
        if (checkFontColor) {
            ((TextView) adView.getHeadlineView()).setTextColor(textColor);
            ((TextView) adView.getBodyView()).setTextColor(textColor);
        }


        MediaView mediaView = (MediaView) adView.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ads_plugin_native_main_image);


        // Video content goes into the MediaView and hides the main image. Otherwise the first
        // image from the ad fills the main image view and the MediaView is hidden, and an ad with
        // no images leaves that view empty.
        if (vc.hasVideoContent() && mediaView != null) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else if (mainImageView != null) {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = appInstallAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }


        // Called after every asset view has been registered and filled, so the SDK attaches the ad
        // to a fully populated view.
        adView.setNativeAd(appInstallAd);
    }

    /**
     * Same steps as bindAppInstallAd for content ads, except that there is no media view, and the
     * icon slot shows the advertiser logo.
     */
    private void bindContentAd(NativeContentAd contentAd,
                               NativeContentAdView adView, int position) {


        adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ads_plugin_native_main_image);
        // The main image view is registered unconditionally. It is filled only when the ad has at
        // least one image and the layout contains the view.
        adView.setImageView(mainImageView);
        adView.setBodyView(adView.findViewById(R.id.ads_plugin_native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));
        // The layout's icon id is reused as the logo view for content ads.
        View logoView = adView.findViewById(R.id.ads_plugin_native_ad_icon);
        if (logoView != null) {
            adView.setLogoView(logoView);
        }


        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());


        View adUnit = adView.findViewById(R.id.ads_plugin_native_ad_unit);
        AdManager.getInstance(context);
        if (AdManager.backgroundColors != null && position < AdManager.backgroundColors.length) {
            adUnit.setBackgroundColor(AdManager.backgroundColors[position]);
        }
        boolean checkFontColor = false;
        int textColor = Color.parseColor("#000000");
        if (AdManager.textColors != null
                && position < AdManager.textColors.length) {
            textColor = AdManager.textColors[position];
            checkFontColor = true;
        }
        if (checkFontColor) {
            ((TextView) adView.getHeadlineView()).setTextColor(textColor);
            ((TextView) adView.getBodyView()).setTextColor(textColor);
        }


        // Only the first image is shown. Any further images are ignored.
        List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            if (mainImageView != null) {
                ((ImageView) adView.getImageView()).setImageDrawable((images.get(0).getDrawable()));
            }
        }


        NativeAd.Image logoImage = contentAd.getLogo();
        // A missing logo makes the view INVISIBLE rather than GONE, so the layout keeps its space.
        // A present logo is filled and made visible again, because these views are not reused
        // across ads.
        if (logoImage == null && logoView != null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            if (logoView != null) {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }
        }


        // Attached last, after the assets are filled, as in the app install binding.
        adView.setNativeAd(contentAd);
    }

    /**
     * Turns an SDK error code into the label passed to listeners and trackers. Codes outside the
     * four known constants are also reported as ERROR_CODE_INTERNAL_ERROR, so the label cannot
     * tell them apart from a true internal error.
     */
    final String errorCodeName(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "ERROR_CODE_INTERNAL_ERROR";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "ERROR_CODE_INVALID_REQUEST";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "ERROR_CODE_NETWORK_ERROR";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "ERROR_CODE_NO_FILL";
            default:
                return "ERROR_CODE_INTERNAL_ERROR";
        }
    }

}
