// Stand-in for Facebook Audience Network 4.x (not served): the common type of ads.
package com.facebook.ads;

/**
 * Declares nothing, unlike the real loadAd and destroy.
 */
public interface Ad {
}
