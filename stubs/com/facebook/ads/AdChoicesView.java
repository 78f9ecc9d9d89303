// Stand-in for Facebook Audience Network 4.x (not served): the AdChoices badge of a native ad;
// the stand-in draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    /**
     * nativeAd and expandable are ignored, unlike the real badge.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
