// Stand-in for Facebook Audience Network 4.x (not served): banner sizes.
package com.facebook.ads;

/**
 * Holds no size, unlike Audience Network's banner size with a height of 50 dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
