// Stand-in for Google Mobile Ads (the older API, not served): AdSize, a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Drops both values, which Google Mobile Ads keeps.
     */
    public AdSize(int width, int height) {
    }
}
