/*
 * One method does all the work, on the calling thread, through getPixel. Two arrays indexed by box
 * keep a count and the per-channel sums, and the fullest box is tracked during the scan rather
 * than searched for afterwards.
 */
package com.welvelio.adsplugin.image;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Finds the dominant colour of a bitmap: pixels are sampled on a grid of about 64 x 64, sorted
 * into 4096 colour boxes (4 bits a channel), and the average of the fullest box is returned,
 * opaque. A missing or empty bitmap gives transparent.
 */
public class BitmapColorExtractor {
    private final Bitmap bitmap;

    public BitmapColorExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getDominantColor() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Color.TRANSPARENT;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division keeps at least 64 samples a side. Example: 1000 px gives step 15 and x
        // = 0, 15, ... 990, which is 67 columns; anything under 128 px is read in full.
        int stepX = Math.max(1, width / 64);
        int stepY = Math.max(1, height / 64);
        int[] counts = new int[4096];
        long[] sums = new long[4096 * 3];
        int best = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int c = bitmap.getPixel(x, y);
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                // Keeps the top four bits of each channel. Example: r 200, g 100, b 30 gives 12, 6
                // and 1, so box 12*256 + 6*16 + 1 = 3169.
                int box = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
                counts[box]++;
                sums[box * 3] += r;
                sums[box * 3 + 1] += g;
                sums[box * 3 + 2] += b;
                // Strictly greater, so on a tie the box that reached the count first wins. best
                // starts at 0 but always ends on a sampled box, since pixel (0,0) is always read
                // and n is at least 1.
                if (counts[box] > counts[best]) {
                    best = box;
                }
            }
        }
        int n = counts[best];
        // Alpha plays no part: boxing uses only r, g and b, and Color.rgb returns full alpha.
        return Color.rgb((int) (sums[best * 3] / n), (int) (sums[best * 3 + 1] / n), (int) (sums[best * 3 + 2] / n));
    }
}
