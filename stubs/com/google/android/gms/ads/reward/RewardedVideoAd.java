// Stand-in for Google Mobile Ads (the older API, not served): the rewarded video ad; the instance
// comes from MobileAds.getRewardedVideoAdInstance.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Offers no show or isLoaded, unlike Google Mobile Ads.
 */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);
}
