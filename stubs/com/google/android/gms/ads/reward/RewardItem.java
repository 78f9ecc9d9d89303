// Stand-in for Google Mobile Ads (the older API, not served): the reward a rewarded video grants.
package com.google.android.gms.ads.reward;

/**
 * Has no type or amount, which Google Mobile Ads' reward item reports.
 */
public interface RewardItem {
}
