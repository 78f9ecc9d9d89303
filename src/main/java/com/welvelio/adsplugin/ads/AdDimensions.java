/*
 * Mutable width and height pair with public fields, both 0 until set.
 */
package com.welvelio.adsplugin.ads;

/**
 * Plain width and height holder; the code sets no units or range.
 */
public class AdDimensions {

    public int width;
    public int height;

    public AdDimensions() {
    }
}
