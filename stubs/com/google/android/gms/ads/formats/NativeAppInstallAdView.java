// Stand-in for Google Mobile Ads (the older API, not served): the root view of an app-install ad
// layout; it only keeps the asset views it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    private View iconView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    /**
     * Dropped here; Google Mobile Ads uses this view as the ad's media asset.
     */
    public void setMediaView(MediaView view) {
    }

    public void setImageView(View view) {
    }
}
