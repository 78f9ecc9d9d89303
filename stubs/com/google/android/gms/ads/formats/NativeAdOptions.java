// Stand-in for Google Mobile Ads (the older API, not served): NativeAdOptions and its builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ORIENTATION_LANDSCAPE = 2;

    public static class Builder {
        /**
         * Each setting is dropped here; Google Mobile Ads carries it into the request.
         */
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
