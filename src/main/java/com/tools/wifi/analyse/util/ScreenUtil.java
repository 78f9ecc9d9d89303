/*
 * Reads the display height in pixels from the resources' display metrics.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
