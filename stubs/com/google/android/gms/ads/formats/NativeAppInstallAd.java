// Stand-in for Google Mobile Ads (the older API, not served): an app-install native ad. The
// stand-in AdLoader makes a plain one (fixed texts, a grey icon, no images or video) only when a
// test asked for fill.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "A plain stand-in ad";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }

    public List<Image> getImages() {
        return new ArrayList<Image>();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
