/*
 * blur works on a shrunken copy. It scales the bitmap, reads the pixels into one int array, runs
 * three pairs of row and column passes in place, then writes a new ARGB_8888 bitmap. The result
 * keeps the small size, not the input's size, and the input bitmap itself is only read.
 */
package com.welvelio.adsplugin.image;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down to at most 100 px wide, then given three box-blur passes of
 * the radius in each direction, which comes close to a Gaussian blur. Returns null for a missing
 * bitmap or when the bitmap cannot be read.
 */
public class ImageBlur {

    public static Bitmap blur(Bitmap bitmap, float radius) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        try {
            // Example: a 400 x 300 bitmap gets scale 0.25 and becomes 100 x 75, while an 80 px
            // wide one keeps scale 1 and its size.
            float scale = Math.min(1f, 100f / bitmap.getWidth());
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // The radius counts pixels of the small copy, not of the input; 0.4 rounds to 0 and is
            // raised to 1.
            int r = Math.max(1, Math.round(radius));
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, width, height, r, true);
                boxBlur(pixels, width, height, r, false);
            }
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, width, 0, 0, width, height);
            return out;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Averages each pixel with its neighbours up to r away along rows or along columns. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean rows) {
        // Row and column passes share one routine: for rows, line l is pixels l*width up to
        // l*width+width-1; for columns, it is every width-th entry starting at l.
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied out first so that the averages use the old values; reading
                // straight from pixels would mix in neighbours that were already blurred.
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Near the edges the window is cut, not padded, and n counts only real pixels.
                // Example: with r 2, i 0 averages 3 pixels, while a middle pixel averages 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0-255; a signed shift would carry the sign
                    // bit into a for alpha above 127.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    n++;
                }
                // Integer division truncates each channel, so every pass can lower a channel by up
                // to one.
                pixels[rows ? l * width + i : i * width + l] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
