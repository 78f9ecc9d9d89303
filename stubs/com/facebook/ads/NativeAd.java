// Stand-in for Facebook Audience Network 4.x (not served): NativeAd. A load is answered through
// AdSettings; a filled ad is plain (fixed texts, no icon, a cover image with no address).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdSettings.answer(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void destroy() {
        loaded = false;
    }

    public void unregisterView() {
    }

    /**
     * Both overloads do nothing here; Audience Network makes the views clickable and logs the
     * impression.
     */
    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(null) : null;
    }

    public String getAdTitle() {
        return loaded ? "Test ad" : null;
    }

    public String getAdSubtitle() {
        return loaded ? "Stand-in" : null;
    }

    public String getAdBody() {
        return loaded ? "A plain stand-in ad" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /**
     * Leaves the ImageView untouched, where Audience Network downloads the image into it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
