/*
 * One helper that sets an activity window's background from a drawable resource.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;

public class BackgroundUtil {

    /**
     * Sets the drawable as the window background, behind the whole screen.
     */
    public static void setBackground(Activity activity, int drawableRes) {
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }
}
