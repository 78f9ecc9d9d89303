/*
 * Shows toasts through the application context, so a toast may outlive the activity that asked for
 * it; the short form uses LENGTH_SHORT.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
