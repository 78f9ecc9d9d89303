/*
 * Keeps one state object per configured ad slot for four kinds (list, full-screen, screen and
 * banner slots) plus one standalone banner view, and drives Facebook Audience Network requests for
 * each. The constructor and refreshConfig build the slot arrays from AdManager's config. The load
 * methods start a request only when that kind's enabled flag is on and the slot is idle. SDK
 * listener callbacks then set each slot's loaded and loading flags and report to the
 * AdEventCallback and AdManager's trackers. The ready checks read those flags, and the show and
 * get methods hand out the ready ads, clearing loaded where they show one.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.AdActivity;
import com.welvelio.adsplugin.ads.activity.ScreenActivity;
import com.welvelio.adsplugin.ads.listener.AdEventCallback;
import com.welvelio.adsplugin.views.AdContainerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdSlotManager {
	/**
	 * Used to build every SDK ad object, to inflate the ad cards and to start activities; it is
	 * also the key for every AdManager.getInstance lookup.
	 */
	Context context;
	/**
	 * May be null; every callback checks it before forwarding an event.
	 */
	AdEventCallback listener;
	/**
	 * Checked only by loadBannerAd; the slot kinds use their own enabled flags instead.
	 */
	private boolean active;
	/**
	 * Index i always matches config item i, so list positions passed in from outside are config
	 * positions.
	 */
	private ArrayList<AdViewState> listAds = new ArrayList<AdViewState>();
	/**
	 * Stays null when the config has no full-screen items, and every method that uses it checks
	 * for null first.
	 */
	private AdSlotState[] fullScreenAds;
	private AdViewState[] screenAds;
	private AdViewState[] bannerAds;
	/**
	 * All four flags start false, so no slot request starts until the matching setter enables it.
	 */
	private boolean listAdsEnabled;
	private boolean fullScreenAdsEnabled;
	private boolean screenAdsEnabled;
	private boolean bannerAdsEnabled;
	
	/**
	 * The standalone banner view. It is built lazily by loadBannerAd and dropped by refreshConfig
	 * when its placement id changes.
	 */
	private com.facebook.ads.AdView bannerAd;
	String bannerPlacementId;
	boolean bannerLoaded;
	boolean bannerLoading;
	/**
	 * -1 means no full-screen request has started yet. A timestamp means the first request has
	 * started, and -2 means the time to the first load has already been logged.
	 */
	long firstLoadTime = -1;
	
	/**
	 * Reads the config once. A kind whose count is zero or whose items are null keeps a null array
	 * (or an empty list), so every loop over that kind is skipped.
	 */
	public AdSlotManager(Context context){
		this.context = context;
		AdsPluginConfig config = AdManager.getInstance(this.context).getConfig();
		
		bannerPlacementId = config.bannerConfig.placementId;
		
		// Slots are built for indexes 0 to count-1, so items must hold at least count entries.
		if(config.fullScreenConfig.count > 0 && config.fullScreenConfig.items != null){
			fullScreenAds = new AdSlotState[config.fullScreenConfig.count];
			for(int i = 0 ; i < fullScreenAds.length; i++){
				fullScreenAds[i] = new AdSlotState(this);
				fullScreenAds[i].placementId = config.fullScreenConfig.items[i].placementId;
			}
		}
		
		// For list slots, heightDp is seeded from the config ratio and layoutHeight from the
		// config maxRetries. loadListAdAt reads layoutHeight to choose the layout.
		if(config.listConfig.count > 0 && config.listConfig.items != null){
			for(int i = 0 ; i < config.listConfig.count; i++){
				AdViewState state = new AdViewState(this);
				state.placementId = config.listConfig.items[i].placementId;
				state.heightDp = config.listConfig.items[i].ratio;
				state.layoutHeight = config.listConfig.items[i].maxRetries;
				listAds.add(state);
			}
		}
		
		if(config.bannerAdsConfig.count > 0 && config.bannerAdsConfig.items != null){
			bannerAds = new AdViewState[config.bannerAdsConfig.count];
			for(int i = 0 ; i < bannerAds.length; i++){
				bannerAds[i] = new AdViewState(this);
				bannerAds[i].placementId = config.bannerAdsConfig.items[i].placementId;
			}
		}
		
		if(config.screenAdsConfig.count > 0 && config.screenAdsConfig.items != null){
			screenAds = new AdViewState[config.screenAdsConfig.count];
			for(int i = 0 ; i < screenAds.length; i++){
				screenAds[i] = new AdViewState(this);
				screenAds[i].placementId = config.screenAdsConfig.items[i].placementId;
			}
		}
		
		// Registers each test device id for the Facebook platform with the SDK before any ad
		// object is created here.
		for(String device : AdManager.getTestDevices(AdPlatform.Facebook)){
			com.facebook.ads.AdSettings.addTestDevice(device);
		}
	}
	
	/**
	 * Arrays are rebuilt only when the count changes; otherwise only slots whose id differs are
	 * touched. Full-screen slots get a fresh state object. List entries keep their object but take
	 * the new id, ratio and maxRetries. Banner and screen entries only take the new id and keep
	 * their loaded flag and ad. A count of zero leaves the existing arrays as they are.
	 */
	public void refreshConfig(){
		// The config is read again, so this must run after AdManager's config has changed.
		AdsPluginConfig config = AdManager.getInstance(this.context).getConfig();
		
		// A new standalone banner id resets both flags, so the next loadBannerAd passes its guard
		// and builds a new AdView for the new id.
		if(!bannerPlacementId.equals(config.bannerConfig.placementId)){
			bannerPlacementId = config.bannerConfig.placementId;
			bannerAd = null;
			bannerLoaded = false;
			bannerLoading = false;
		}
		
		if(config.fullScreenConfig.count > 0 && config.fullScreenConfig.items != null){
			
			// With a count change from 2 to 3, all three slots are new objects, so ads loaded in
			// the old two are dropped.
			if(fullScreenAds == null || fullScreenAds.length != config.fullScreenConfig.count){
				fullScreenAds = new AdSlotState[config.fullScreenConfig.count];
				for(int i = 0 ; i < fullScreenAds.length; i++){
					fullScreenAds[i] = new AdSlotState(this);
					fullScreenAds[i].placementId = config.fullScreenConfig.items[i].placementId;
				}
			} else{
				for(int i = 0 ; i < fullScreenAds.length; i++){
					// With the count unchanged, a slot whose id still matches keeps its loaded ad,
					// loadedTime and retryCount.
					if(!fullScreenAds[i].placementId.equals(config.fullScreenConfig.items[i].placementId)){
						fullScreenAds[i] = new AdSlotState(this);
						fullScreenAds[i].placementId = config.fullScreenConfig.items[i].placementId;
					}
				}
			}
		}
		
		if(config.listConfig.count > 0 && config.listConfig.items != null){
			// A size change clears the list, so old containers and ads are no longer reachable
			// from here.
			if(listAds.size() != config.listConfig.count){
				listAds.clear();
				for(int i = 0 ; i < config.listConfig.count; i++){
					AdViewState state = new AdViewState(this);
					state.placementId = config.listConfig.items[i].placementId;
					state.heightDp = config.listConfig.items[i].ratio;
					state.layoutHeight = config.listConfig.items[i].maxRetries;
					listAds.add(state);
				}
			} else{
				for(int i = 0 ; i < listAds.size(); i++){
					// Only the id is compared; a changed ratio or maxRetries alone with the same
					// id is not picked up.
					if(!listAds.get(i).placementId.equals(config.listConfig.items[i].placementId)){
						AdViewState state = listAds.get(i);
						state.placementId = config.listConfig.items[i].placementId;
						state.heightDp = config.listConfig.items[i].ratio;
						state.layoutHeight = config.listConfig.items[i].maxRetries;
					}
				}
			}
		}
		
		if(config.bannerAdsConfig.count > 0 && config.bannerAdsConfig.items != null){
			if(bannerAds == null || bannerAds.length != config.bannerAdsConfig.count){
				bannerAds = new AdViewState[config.bannerAdsConfig.count];
				for(int i = 0 ; i < bannerAds.length; i++){
					bannerAds[i] = new AdViewState(this);
					bannerAds[i].placementId = config.bannerAdsConfig.items[i].placementId;
				}
			} else{
				for(int i = 0 ; i < bannerAds.length; i++){
					if(!bannerAds[i].placementId.equals(config.bannerAdsConfig.items[i].placementId)){
						bannerAds[i].placementId = config.bannerAdsConfig.items[i].placementId;
					}
				}
			}
		}
		
		if(config.screenAdsConfig.count > 0 && config.screenAdsConfig.items != null){
			if(screenAds == null || screenAds.length != config.screenAdsConfig.count){
				screenAds = new AdViewState[config.screenAdsConfig.count];
				for(int i = 0 ; i < screenAds.length; i++){
					screenAds[i] = new AdViewState(this);
					screenAds[i].placementId = config.screenAdsConfig.items[i].placementId;
				}
			} else{
				for(int i = 0 ; i < screenAds.length; i++){
					if(!screenAds[i].placementId.equals(config.screenAdsConfig.items[i].placementId)){
						screenAds[i].placementId = config.screenAdsConfig.items[i].placementId;
					}
				}
			}
		}
	}
	
	/**
	 * Replacing the listener affects only callbacks that fire afterwards; null silences
	 * forwarding.
	 */
	public void setListener(AdEventCallback listener){
		this.listener = listener;
	}
	
	public void setActive(boolean active){
		this.active = active;
	}
	
	/**
	 * Turning a kind off only stops new requests; in-flight requests still complete and loaded ads
	 * stay ready.
	 */
	public void setListAdsEnabled(boolean enabled){
		listAdsEnabled = enabled;
	}
	
	public void setFullScreenAdsEnabled(boolean enabled){
		fullScreenAdsEnabled = enabled;
	}
	
	public void setScreenAdsEnabled(boolean enabled){
		screenAdsEnabled = enabled;
	}
	
	public void setBannerAdsEnabled(boolean enabled){
		bannerAdsEnabled = enabled;
	}
	
	/**
	 * Reports the standalone banner only, not the bannerAds slots.
	 */
	public boolean isBannerLoaded(){
		return bannerLoaded;
	}
	
	/**
	 * Ready means loaded and not yet taken. List and banner slots have no expiry check,
	 * unlike full-screen and screen slots.
	 */
	public boolean hasReadyListAd() {
		if(listAds.size() == 0){
			return false;
		}
		
		// Returns at the first loaded slot in index order.
		for(int i = 0; i < listAds.size(); i++){
			if(listAds.get(i).loaded){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isListAdReady(int position){
		// Negative or too-large positions return false instead of throwing.
		if(listAds.size() == 0 || position >= listAds.size() || position < 0){
			return false;
		}
		
		return listAds.get(position).loaded;
	}
	
	/**
	 * loadedTime is stamped on load success, so readiness is the age since loading. With
	 * expireMillis 3,600,000, an ad loaded 61 minutes ago is not ready, and loadFullScreenAdAt
	 * will request it again.
	 */
	public boolean hasReadyFullScreenAd() {
		if(fullScreenAds == null){
			return false;
		}
		
		// One slot that is both loaded and younger than expireMillis is enough.
		for(int i = 0; i < fullScreenAds.length; i++){
			if(fullScreenAds[i].loaded 
					&& System.currentTimeMillis() - fullScreenAds[i].loadedTime < AdManager.expireMillis
					){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isFullScreenAdReady(int position){
		// The same bounds rule as the list check; the expiry test matches hasReadyFullScreenAd for
		// this one slot.
		if(fullScreenAds == null || position >= fullScreenAds.length || position < 0){
			return false;
		}
		
		return fullScreenAds[position].loaded 
				&& System.currentTimeMillis() - fullScreenAds[position].loadedTime 
				< AdManager.expireMillis;
	}
	
	/**
	 * requestTime is stamped when the request starts, so a screen ad's age counts from the request,
	 * not from the load.
	 */
	public boolean hasReadyScreenAd() {
		if(screenAds == null){
			return false;
		}
		
		// For an ad requested at t=0 and loaded 5 s later, it stops counting as ready at
		// t=expireMillis, not 5 s after that.
		for(int i = 0; i < screenAds.length; i++){
			if(screenAds[i].loaded 
					&& System.currentTimeMillis() - screenAds[i].requestTime < AdManager.expireMillis){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isScreenAdReady(int position){
		// Out-of-range positions, negative ones included, return false.
		if(screenAds == null || position >= screenAds.length || position < 0){
			return false;
		}
		
		return screenAds[position].loaded 
				&& System.currentTimeMillis() - screenAds[position].requestTime < AdManager.expireMillis;
	}
	
	public boolean hasReadyBannerAd() {
		if(bannerAds == null){
			return false;
		}
		
		// First loaded slot wins; age is not considered for banner slots.
		for(int i = 0; i < bannerAds.length; i++){
			if(bannerAds[i].loaded){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isBannerAdReady(int position){
		// Bounds-checked like the others; only the loaded flag is read.
		if(bannerAds == null || position >= bannerAds.length || position < 0){
			return false;
		}
		
		return bannerAds[position].loaded;
	}
	
	/**
	 * Returns the standalone AdView whether or not it has loaded, and null before the first
	 * loadBannerAd or after refreshConfig drops it.
	 */
	public View getBannerView(){
		return bannerAd;
	}
	
	/**
	 * The first time a slot is handed out, it is marked refreshing and a task is posted on its
	 * container 30 s later. The refreshing flag keeps repeated calls from posting more tasks.
	 */
	public View getReadyBannerView(){
		if(bannerAds == null){
			return null;
		}
		
		// The lowest loaded index wins, so while slot 0 stays loaded, slot 1 is never returned.
		for(int i = 0; i < bannerAds.length; i++){
			if(bannerAds[i].loaded){
				
				AdViewState bannerAd = bannerAds[i];
				if(!bannerAd.refreshing){
					bannerAd.refreshing = true;
					// The task receives the manager, the slot and its index, and runs on the
					// container's message queue.
					bannerAd.container.postDelayed(new BannerRefreshTask(AdSlotManager.this, bannerAd, i), 30000L);
				}
				
				// The container exists here because onAdLoaded creates it before setting loaded.
				return bannerAd.container;
			}
		}
		
		return null;
	}
	
	/**
	 * No loaded check is made here, unlike getReadyBannerView; the slot's container is returned in
	 * whatever state it is.
	 */
	public View getBannerViewAt(int position) {
		if(bannerAds == null || position < 0 || position >= bannerAds.length){
			return null;
		}
		
		AdViewState bannerAd = bannerAds[position];
		if(!bannerAd.refreshing){
			bannerAd.refreshing = true;
			// The same one-time 30 s refresh task as getReadyBannerView, keyed by the refreshing
			// flag.
			bannerAd.container.postDelayed(new BannerRefreshTask(AdSlotManager.this, bannerAd, position), 30000L);
		}
		
		return bannerAd.container;
	}
	
	/**
	 * Returns a container only for a loaded slot, posting the same 30 s task once.
	 */
	public View getListAdViewAt(int position){
		if(listAds.size() == 0){
			return null;
		}
		
		// Out-of-range and not-yet-loaded positions both give null.
		if(position >= 0 && position < listAds.size()){
			AdViewState adViewState = listAds.get(position);
			if(adViewState.loaded){
				if(!adViewState.refreshing){
					adViewState.refreshing = true;
					// Posted once per slot; a later call sees refreshing set and just returns the
					// container.
					adViewState.container.postDelayed(new NativeDelayedRefreshTask(AdSlotManager.this, adViewState, position), 30000L);
				}
				return adViewState.container;
			}
			return null;
		}
		
		return null;
	}
	
	/**
	 * Picks the first slot whose ad object returns true from isAdLoaded(); expiry is not checked.
	 */
	public void showFullScreenAd() {
		if(fullScreenAds == null){
			return;
		}
		
		// Uses the SDK object's own isAdLoaded rather than the slot flag, and hands the first
		// match to showFullScreenAdAt.
		for(int i = 0; i < fullScreenAds.length; i++){
			if(fullScreenAds[i].interstitialAd != null && fullScreenAds[i].interstitialAd.isAdLoaded()){
				showFullScreenAdAt(i);
				return;
			}
		}
	}
	
	/**
	 * An out-of-range position does nothing. loaded is cleared before show() runs, so the ready checks
	 * report false even if show() throws. The exception is logged, and no later index can match, so
	 * the call ends.
	 */
	public void showFullScreenAdAt(int position) {
		if(fullScreenAds == null){
			return;
		}
		
		// The loop visits only index position, so a position outside 0..length-1 matches nothing
		// and the call returns.
		for(int i = 0; i < fullScreenAds.length; i++){
			if(position != i){
				continue;
			}
			
			try{
				if(fullScreenAds[i].interstitialAd != null && fullScreenAds[i].interstitialAd.isAdLoaded()) {
					// The open event is logged before show() so it is recorded even if show()
					// throws.
					AdManager.getInstance(context).getEventTracker().logEventWithLabel(
							"ADSDK_广告位", fullScreenAds[position].placementId,
							"打开");
					fullScreenAds[i].loaded = false;
					fullScreenAds[i].interstitialAd.show();
				}
				// Returns after the first attempt, even when the ad was not loaded and nothing was
				// shown.
				return;
			} catch (Exception e){
				AdManager.getInstance(context).getEventTracker().logEventWithLabel(
						"ADSDK_广告", "错误", e.getMessage());
			}
		}
	}
	
	public void showScreenAd() {
		if(screenAds == null){
			return;
		}
		
		for(int i = 0; i < screenAds.length; i++){
			// Picks the first slot with the loaded flag set; expiry is not checked here, unlike
			// hasReadyScreenAd.
			if(screenAds[i].loaded){ 
				if(screenAds[i].loaded){
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", screenAds[i].placementId, "打开");
					screenAds[i].loaded = false;
					// The ad object, id and index go into static fields of ScreenActivity rather
					// than intent extras, and all are set before the start call below.
					ScreenActivity.nativeAd = screenAds[i].nativeAd;
				}
				ScreenActivity.placementId = screenAds[i].placementId;
				ScreenActivity.adPosition = i;
				Intent intent = new Intent(context, ScreenActivity.class);
				// NEW_TASK is required by Android when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// AUTO_FINISH is passed only on this path; showScreenAdAt starts AdActivity
				// without it.
				intent.putExtra("AUTO_FINISH", true);
				context.startActivity(intent);
				return;
			}
		}
	}
	
	public void showFirstScreenAd() {
		if(screenAds == null){
			return;
		}
		
		// Delegates to showScreenAdAt, so this path opens AdActivity while showScreenAd opens
		// ScreenActivity.
		for(int i = 0; i < screenAds.length; i++){
			if(screenAds[i].loaded){ 
				showScreenAdAt(i);
				return;
			}
		}
	}
	
	public void showScreenAdAt(int position) {
		if(screenAds == null || position < 0 || position >= screenAds.length){
			return;
		}
		
		// A slot that is not loaded leaves the call a no-op; loaded is cleared before the start,
		// so the ad is handed out once.
		if(screenAds[position].loaded){
			
				AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", screenAds[position].placementId, "打开");
				screenAds[position].loaded = false;
				// Static fields of AdActivity receive the ad, id and index before the activity is
				// started.
				AdActivity.nativeAd = screenAds[position].nativeAd;
				AdActivity.placementId = screenAds[position].placementId;
				AdActivity.adPosition = position;
				Intent intent = new Intent(context, AdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
		}
	}
	
	public void loadBannerAd() {
		// Skips an empty id, a banner that is already loaded or in flight, and a manager that is
		// not active.
		if(TextUtils.isEmpty(bannerPlacementId) || bannerLoaded || bannerLoading || !active){
			return;
		}
		
		// loading is set before loadAd, so a second call made while this request is pending
		// returns at the guard.
		bannerLoading = true;
		// The AdView and its listener are built once per id and reused on later calls;
		// refreshConfig nulls the view when the id changes.
		if(bannerAd == null){
			bannerAd = new com.facebook.ads.AdView(context, bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			// Event codes: 5 standalone banner, 6 list, 7 full screen, 8 screen, 9 banner slots.
			bannerAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerPlacementId, "点击");
					if(listener != null){
						// The standalone banner always reports position 0.
						listener.onAdClicked(new AdEvent(5), 0);
					}
				}

				@Override
				public void onLoggingImpression(com.facebook.ads.Ad ad) {
					if(listener != null){
						listener.onAdShown(new AdEvent(5), 0);
					}
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerPlacementId, "显示_BANNER");
					AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", bannerPlacementId, "显示_BANNER");
				}

				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerPlacementId, "加载成功");
					bannerLoaded = true;
					bannerLoading = false;
					if(listener != null){
						listener.onAdLoaded(new AdEvent(5), 0);
					}
					
				}

				@Override
				public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
					// Both flags are cleared, so the next loadBannerAd call passes the guard and
					// tries again.
					bannerLoading = false;
					bannerLoaded = false;
					if(listener != null){
						listener.onAdLoadFailed(new AdEvent(5), 0, error.getErrorMessage());		
					}
				}
			});
		}
		
		// The request event is logged after loadAd returns.
		bannerAd.loadAd();
		AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerPlacementId, "请求");
	}
	
	public void loadFullScreenAds() {
		if(fullScreenAds == null){
			return;
		}
		
		// Each slot applies its own guard, so slots that are loaded and fresh or already in flight
		// are skipped.
		for(int i = 0 ; i < fullScreenAds.length; i++){
			loadFullScreenAdAt(i);
		}
	}
	
	/**
	 * A request starts only when the id is non-empty, full-screen ads are enabled, no request is
	 * in flight, and either no ad is held or the held one is at least expireMillis old.
	 * slot.loading is set before the request and cleared on success, failure or a request that
	 * throws. The ad object and its listener are built once per slot and reused for later requests.
	 */
	public void loadFullScreenAdAt(final int position){
		if(fullScreenAds == null || position < 0 || position >= fullScreenAds.length){
			return;
		}
		// Captured once so loadStartTime and firstLoadTime share the same instant.
		final long start = System.currentTimeMillis();
		final AdSlotState slot = fullScreenAds[position];
		
		if(!TextUtils.isEmpty(slot.placementId)
				&& (!slot.loaded || System.currentTimeMillis() - fullScreenAds[position].loadedTime >= AdManager.expireMillis)
				&& !slot.loading
				&& fullScreenAdsEnabled){
			slot.loading = true;
			slot.loadStartTime = start;
			// Only the first accepted request of any slot sets this; later ones leave the stamp
			// alone.
			if(firstLoadTime == -1){
				firstLoadTime = start;
			}
			if(slot.interstitialAd == null){
				// The ad object is bound to the slot's id at creation; refreshConfig gives a slot
				// with a new id a fresh state, so no object outlives its id.
				slot.interstitialAd = new com.facebook.ads.InterstitialAd(context, slot.placementId);
				slot.interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
						if(listener != null){
							listener.onAdShown(new AdEvent(7), position);
						}
					}

					@Override
					public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
						if(listener != null){
							listener.onAdClosed(new AdEvent(7), position);
						}
						
						// The listener is told first, then AdManager.releaseSlot receives this
						// slot's index.
						AdManager.getInstance(context).releaseSlot(position);
						
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "关闭_FULL");
					}

					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
						// Clearing loading is what lets the retry call below pass the in-flight
						// guard.
						slot.loaded = false;
						slot.loading = false;
						if(listener != null){
							listener.onAdLoadFailed(new AdEvent(7), position, error.getErrorMessage());		
						}
						
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告_错误", slot.placementId, error.getErrorMessage());
						
						// No retry while offline; retryCount is left unchanged in that case.
						if(!AdManager.getInstance(context).isNetworkConnected(context)){
							return;
						}
						
						AdsPluginConfig config = AdManager.getInstance(context).getConfig();
						// Post-increment: with maxRetry 2, failures one and two retry (count 0 to
						// 1, then 1 to 2), and the third sees 2 < 2 and stops at 3. Only a success
						// resets it to 0.
						if(slot.retryCount++ < config.adPolicy.maxRetry){
							// The retry goes through the full guard again, so it is skipped if
							// full-screen ads were disabled in the meantime.
							loadFullScreenAdAt(position);
						}
					}

					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						// Only callbacks for the slot's current ad object change state; any other
						// ad is ignored.
						if(ad == slot.interstitialAd){
							AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "加载成功");
							slot.loaded = true;
							slot.loading = false;
							slot.retryCount = 0;
							slot.loadedTime = System.currentTimeMillis();
							if(listener != null){
								listener.onAdLoaded(new AdEvent(7), position);
							}
							// Whole seconds, rounded down: a 2,500 ms load logs 2.
							long loadTime = (System.currentTimeMillis() - slot.loadStartTime) / 1000;
							AdManager.getInstance(context).getEventTracker().logEventWithValue("ADSDK_广告", "FB全屏加载时间", loadTime);
							// Logged once per manager, for whichever slot loads first: a first
							// request at 1,000 ms and a first success at 4,000 ms log 3,000.
							if (firstLoadTime != -2) {
								AdManager.getInstance(context).getEventTracker().logEventWithValue("ADSDK_广告", "FB第一个全屏", System.currentTimeMillis() - firstLoadTime);
								firstLoadTime = -2;
							}
						}
						
					}

					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "点击");
						if(listener != null){
							listener.onAdClicked(new AdEvent(7), position);
						}
					}

					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "显示");
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "显示_FULL");
						AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", slot.placementId, "显示_FULL");
					}
				});
			}
			try {
				// A throw here clears loading, so a later call can try again instead of staying
				// blocked.
				slot.interstitialAd.loadAd();
				AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", slot.placementId, "请求");
			} catch (Exception e) {
				slot.loading = false;
				AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告", "错误", e.getMessage());
			}
		}
	}
	
	public void loadListAds(){
		if(listAds.size() == 0){
			return;
		}
		
		// Calls loadListAdAt for each index, which applies its own guard.
		for(int i = 0 ; i < listAds.size(); i++){
			loadListAdAt(i);
		}
	}
	
	/**
	 * loading is the in-flight flag for list slots. A new ad object replaces the old one on
	 * every request. No code in this class clears loaded for a list slot, so once it has loaded,
	 * later calls do nothing for it.
	 */
	public void loadListAdAt(final int position){
		if(listAds.size() == 0 || position < 0 || position >= listAds.size()){
			return;
		}
		
		final AdViewState viewState = listAds.get(position);
		// There is no expiry for list slots; loaded is the only freshness test.
		if(!TextUtils.isEmpty(viewState.placementId)
				&& !viewState.loaded
				&& !viewState.loading
				&& listAdsEnabled
				){
			viewState.loading = true;
			// Per-request flags are reset so impression and click state describe only the new ad.
			viewState.impressionLogged = false;
			viewState.requestTime = System.currentTimeMillis();
			viewState.clicked = false;
			
			viewState.nativeAd = new com.facebook.ads.NativeAd(context, viewState.placementId);
			// The callbacks capture this slot's state and index, and refreshConfig keeps list
			// objects in place, so they keep writing to the same entry.
			viewState.nativeAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
					// this error code gets no separate handling
					if(error.getErrorCode() == com.facebook.ads.AdError.NO_FILL_ERROR_CODE){
					}
					viewState.loading = false;
					viewState.loaded = false;
					if(listener != null){
						listener.onAdLoadFailed(new AdEvent(6), position, error.getErrorMessage());
					}
				}

				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					// Each list load first lets AdManager run refresh whenever its needsRefresh
					// reports true.
					if(AdManager.getInstance(context).needsRefresh()){
						AdManager.getInstance(context).refresh();
					}
					
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "加载成功");
					viewState.loaded = true;
					viewState.loading = false;

					// Detaches the ad from any view registered earlier before it is registered
					// again below.
					if (viewState.nativeAd != null) {

						viewState.nativeAd.unregisterView();
					}


					// The container is created once per slot and reused; clearing it drops the
					// previous card before the new one is added.
					if (viewState.container == null) {
						viewState.container = new AdContainerView(context);
					}
					viewState.container.removeAllViews();
					LayoutInflater inflater = LayoutInflater.from(context);
					int layoutId = R.layout.adsplugin_native_250_ad_layout;
					// Only 50, 80, 150, 180, 250, 300 and -2 (match parent) select a layout; any
					// other value, such as 120, keeps the 250 default.
					switch (viewState.layoutHeight) {
					case 50:
						layoutId = R.layout.adsplugin_native_50_ad_layout;
						break;
					case 80:
						layoutId = R.layout.adsplugin_native_80_ad_layout;
						break;
					case 150:
						layoutId = R.layout.adsplugin_native_150_ad_layout;
						break;
					case 180:
						layoutId = R.layout.adsplugin_native_180_ad_layout;
						break;
					case 250:
						layoutId = R.layout.adsplugin_native_250_ad_layout;
						break;
					case 300:
						layoutId = R.layout.adsplugin_native_300_ad_layout;
						break;
					case -2:
						layoutId = R.layout.adsplugin_native_match_parent_ad_layout;
						break;
					default:
						break;
					}
					View adCardInfoView = inflater.inflate(layoutId, viewState.container, false);
					
					if(viewState.heightDp != -1){
						// the computed height is not applied to the layout
						int height = (int) (viewState.heightDp * context.getResources().getDisplayMetrics().density);
					}
					
	                // The card fills the container's width, wraps its height and is centred.
	                FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	                viewState.container.addView(adCardInfoView, viewLayoutParams);
					
					View adUnit = adCardInfoView.findViewById(R.id.ads_plugin_native_ad_unit);
					
					AdManager manager = AdManager.getInstance(context);
					// Colours come from static arrays indexed by slot position; a position past
					// the array's end keeps the layout's own background.
					if (AdManager.backgroundColors != null && position < AdManager.backgroundColors.length) {
						adUnit.setBackgroundColor(AdManager.backgroundColors[position]);
					}
					boolean customColor = false;
					int textColor = Color.parseColor("#aaaaaa");
					// customColor is set only when a text colour exists for this position; the
					// title and body use it further down.
					if (AdManager.textColors != null && position < AdManager.textColors.length) {
						customColor = true;
						textColor = AdManager.textColors[position];
					}
					
					
					
					ImageView adIcon = (ImageView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_icon);
					TextView adTitle = (TextView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_title);
			        com.facebook.ads.MediaView adMedia = (com.facebook.ads.MediaView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_media);
			        ImageView adImage = (ImageView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_cover_image);
			        TextView adBody = (TextView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_body);
					Button adCallToAction = (Button) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_call_to_action);
			        
					AdsPluginConfig config = AdManager.getInstance(context).getConfig();
					Random random = new Random();
					// nextInt(100) gives 0 to 99, so listAdChance is a percentage. With 30, about
					// 30 of 100 loads register the container (or only the call-to-action when
					// clickMode is 1). The rest register only the ignore button, and a chance of 0
					// always takes that branch.
					if(random.nextInt(100) < config.adPolicy.listAdChance){
						List<View> clickableViews = new ArrayList<View>();
						if(config.adPolicy.clickMode == 1){
							clickableViews.add(adCallToAction);
							viewState.nativeAd.registerViewForInteraction(viewState.container, clickableViews);
						} else{
							viewState.nativeAd.registerViewForInteraction(viewState.container);
						}		        
					} else{
						List<View> clickableViews = new ArrayList<View>();
						clickableViews.add(adCardInfoView.findViewById(R.id.ads_plugin_ignore_btn));
						viewState.nativeAd.registerViewForInteraction(viewState.container, clickableViews);
					}
			        
			        // Each view is optional; a layout without that id gives null and the step is
			        // skipped.
			        if (adTitle != null) {
			            adTitle.setText(viewState.nativeAd.getAdTitle());
			            
			            if (customColor) {
			            	adTitle.setTextColor(textColor);
			            } 
			        }
			        if (adBody != null) {
			        	String body = viewState.nativeAd.getAdBody();
			        	// The body falls back to the subtitle when the body is null or the literal string
			        	// "null". If both are, the layout's text is left unchanged.
			        	if (body == null || "null".equals(body)) {
			        		body = viewState.nativeAd.getAdSubtitle();
			        	}
			        	if (body != null && !body.equals("null")) {
			        		adBody.setText(body);
			        	}
			        	
			        	if (customColor) {
			        		adBody.setTextColor(textColor);
			        	}
			        	
			        }

			        if (adCallToAction != null) {
			            // The call-to-action text is set with no null check on the value.
			            adCallToAction.setText(viewState.nativeAd.getAdCallToAction());
			        }
			        
					com.facebook.ads.NativeAd.Image adIconImage = viewState.nativeAd.getAdIcon();
					// The SDK helper downloads the icon into the view; with no icon data the view
					// is left as inflated.
					if (adIcon != null && adIconImage != null) {
						com.facebook.ads.NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
					}
					
					// The media view is used only when the layout has both it and the cover image;
					// the cover is then hidden.
					if (adMedia != null  && adImage != null) {
						adMedia.setVisibility(View.VISIBLE);
						adMedia.setNativeAd(viewState.nativeAd);
						adImage.setVisibility(View.GONE);
					}
					
					LinearLayout adChoicesContainer = (LinearLayout) adCardInfoView.findViewById(R.id.ads_plugin_ad_choices_container);
					// The card is freshly inflated on each load, so at most one choices view is
					// added per card.
					if (adChoicesContainer != null) {
						com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, viewState.nativeAd, true);
						adChoicesContainer.addView(adChoicesView);
					}
					// The listener is told only after the card is built, so getListAdViewAt called
					// from onAdLoaded returns a filled container.
					if(listener != null){
						listener.onAdLoaded(new AdEvent(6), position);
					}
				}

				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {
					// The flag is reset to false at each new request.
					viewState.clicked = true;
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "点击");
					if(listener != null){
						listener.onAdClicked(new AdEvent(6), position);
					}
				}

				// impressionLogged is set on the impression and reset to false at each new request.
				@Override
				public void onLoggingImpression(com.facebook.ads.Ad ad) {
					viewState.impressionLogged = true;
					if(listener != null){
						listener.onAdShown(new AdEvent(6), position);
					}
					
					AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "显示_NATIVE");
					AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", viewState.placementId, "显示_NATIVE");
				}
			});
			viewState.nativeAd.loadAd();
			AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "请求");
		}
	}
	
	public void loadBannerAds(){
		if(bannerAds == null){
			return;
		}
		
		// Each index goes through loadBannerAdAt's own guard.
		for(int i = 0 ; i < bannerAds.length; i++){
			loadBannerAdAt(i);
		}
	}
	
	public void loadBannerAdAt(final int position){
		if(bannerAds == null || position < 0 || position >= bannerAds.length){
			return;
		}
		
		final AdViewState bannerAd = bannerAds[position];
		// No code in this class clears loaded for a banner slot except onError, so once a slot
		// loads, later calls leave it alone.
		if(!TextUtils.isEmpty(bannerAd.placementId)
				&& !bannerAd.loaded
				&& !bannerAd.loading
				&& bannerAdsEnabled
				){
			// Unlike list slots, impressionLogged is not reset here.
			bannerAd.loading = true;
			bannerAd.requestTime = System.currentTimeMillis();
			bannerAd.clicked = false;
			
			bannerAd.nativeAd = new com.facebook.ads.NativeAd(context,  bannerAd.placementId);
			bannerAd.nativeAd.setAdListener(new com.facebook.ads.AdListener() {
					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
						// this error code gets no separate handling
						if(error.getErrorCode() == 1002){
						}
						bannerAd.loading = false;
						bannerAd.loaded = false;
						if(listener != null){
							listener.onAdLoadFailed(new AdEvent(9), position, error.getErrorMessage());
						}
						
					}
	
					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerAd.placementId, "加载成功");
						bannerAd.loaded = true;
						bannerAd.loading = false;
						
						if (bannerAd.nativeAd != null) {

							bannerAd.nativeAd.unregisterView();
						}
						if (bannerAd.container == null) {
							bannerAd.container = new AdContainerView(context);
						}
						bannerAd.container.removeAllViews();
						LayoutInflater inflater = LayoutInflater.from(context);
						// Banner slots always use the 50 layout; layoutHeight is not read.
						View adCardInfoView = inflater.inflate(R.layout.adsplugin_native_50_ad_layout, bannerAd.container, false);
						LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		                bannerAd.container.addView(adCardInfoView, viewLayoutParams);
		                

				        ImageView adIcon = (ImageView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_icon);
				        TextView adTitle = (TextView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_title);
				        TextView adBody = (TextView) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_body);
				        Button adCallToAction = (Button) adCardInfoView.findViewById(R.id.ads_plugin_native_ad_call_to_action);
				        
				        
				        AdsPluginConfig config = AdManager.getInstance(context).getConfig();
						Random random = new Random();
						// The same percentage scheme as list slots, driven by bannerAdChance.
						if(random.nextInt(100) < config.adPolicy.bannerAdChance){
							 List<View> clickableViews = new ArrayList<View>();
							if(config.adPolicy.clickMode == 1){
								clickableViews.add(adCallToAction);
								bannerAd.nativeAd.registerViewForInteraction(bannerAd.container, clickableViews);
							} else {
								bannerAd.nativeAd.registerViewForInteraction(bannerAd.container);
							}		        
						} else{
							 List<View> clickableViews = new ArrayList<View>();
							 clickableViews.add(adCardInfoView.findViewById(R.id.ads_plugin_ignore_btn));
							 bannerAd.nativeAd.registerViewForInteraction( bannerAd.container, clickableViews);
						}
				        
				        
						if (adTitle != null) {
				            adTitle.setText(bannerAd.nativeAd.getAdTitle());
				        }
				        if (adBody != null) {
				        	// The body is set as returned, with no subtitle fallback and no custom
				        	// colours.
				        	adBody.setText(bannerAd.nativeAd.getAdBody());
				        }

				        if (adCallToAction != null) {
				            adCallToAction.setText(bannerAd.nativeAd.getAdCallToAction());
				        }
		                
						com.facebook.ads.NativeAd.Image adIconImage = bannerAd.nativeAd.getAdIcon();
						if (adIcon != null && adIconImage != null) {
							com.facebook.ads.NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
						}
						

						
						LinearLayout adChoicesContainer = (LinearLayout) adCardInfoView.findViewById(R.id.ads_plugin_ad_choices_container);
						if (adChoicesContainer != null) {
							com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, bannerAd.nativeAd, true);
							adChoicesContainer.addView(adChoicesView);
						}

						// As with list slots, the listener is told only after the card is in the
						// container.
						if(listener != null){
							listener.onAdLoaded(new AdEvent(9), position);
						}

					}
	
					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
						bannerAd.clicked = true;
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerAd.placementId, "点击");
						if(listener != null){
							listener.onAdClicked(new AdEvent(9), position);
						}
					}
	
					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {
						if(listener != null){
							listener.onAdShown(new AdEvent(9), position);
						}
						
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerAd.placementId, "显示_BANNER");
						AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", bannerAd.placementId, "显示_BANNER");
					}
				});
			bannerAd.nativeAd.loadAd();
			AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", bannerAd.placementId, "请求");
			
		}
	}
	
	public void loadScreenAds(){
		if(screenAds == null){
			return;
		}
		
		// Each index goes through loadScreenAdAt's own guard.
		for(int i = 0 ; i < screenAds.length; i++){
			loadScreenAdAt(i);
		}
	}
	
	/**
	 * A loaded screen ad can be requested again once it is older than expireMillis. No views are
	 * built here; the ad object is handed to the activity.
	 */
	public void loadScreenAdAt(final int position){
		if(screenAds == null || position < 0 || position >= screenAds.length){
			return;
		}
		
		final AdViewState viewState = screenAds[position];
		// Age is measured from requestTime: an ad requested at t=0 can be requested again from
		// t=expireMillis, even if it loaded later.
		if(!TextUtils.isEmpty(viewState.placementId)
				&& (!viewState.loaded || System.currentTimeMillis() - viewState.requestTime >= AdManager.expireMillis)
				&& !viewState.loading
				&& screenAdsEnabled
				){
			viewState.loading = true;
			// This stamp is what both the guard above and the screen ready checks measure age
			// from.
			viewState.requestTime = System.currentTimeMillis();
			
			viewState.nativeAd = new com.facebook.ads.NativeAd(context, viewState.placementId);
			viewState.nativeAd.setAdListener(new com.facebook.ads.AdListener() {
					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
						// this error code gets no separate handling
						if(error.getErrorCode() == 1002){
						}
						viewState.loading = false;
						viewState.loaded = false;
						if(listener != null){
							listener.onAdLoadFailed(new AdEvent(8), position, error.getErrorMessage());
						}
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告_错误", viewState.placementId, error.getErrorMessage());
					}
	
					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						// No views are built on load; the show methods pass the ad object to an
						// activity.
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "加载成功");
						viewState.loaded = true;
						viewState.loading = false;
						if(listener != null){
							listener.onAdLoaded(new AdEvent(8), position);
						}
					}
	
					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
						// Clicks and impressions on screen ads are logged to the trackers only;
						// the listener is not called for them.
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "点击");
					}
	
					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "显示");
						AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "显示_FULL");
						AdManager.getInstance(context).getPositionTracker().logEventWithLabel("ADSDK_AD_POSISTION", viewState.placementId, "显示_FULL");
					}
				});
			viewState.nativeAd.loadAd();
			AdManager.getInstance(context).getEventTracker().logEventWithLabel("ADSDK_广告位", viewState.placementId, "请求");
		}
	}
}
