// Stand-in for Google Mobile Ads (the older API, not served): a content native ad. The stand-in
// AdLoader makes a plain one (fixed texts, no images or logo) only when a test asked for fill.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "A plain stand-in ad";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return new ArrayList<Image>();
    }

    public Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
