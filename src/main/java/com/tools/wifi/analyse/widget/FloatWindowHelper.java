package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.view.WindowManager;

import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;

public class FloatWindowHelper {

	private static FloatingBubbleView floatView;
	private static WindowManager getWindowManager;

	/**
	 * Disposes and detaches the bubble if one is shown. A failed removeView is only logged, and
	 * the field is cleared anyway, so a repeat call does nothing.
	 */
	public static void removeFloatView(Context context) {
		if(floatView != null) {
			WindowManager manager = obtainWindowManager(context);
			floatView.dispose();

			try {
				manager.removeView(floatView);
			} catch (Exception e) {
				e.printStackTrace();
			}

			floatView = null;
			AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("网速泡泡", "移除");
		}

	}

	private static WindowManager obtainWindowManager(Context context) {
		// The manager is cached on first use, so later contexts are ignored.
		if(getWindowManager == null) {
			getWindowManager = (WindowManager)context.getSystemService("window");
		}

		return getWindowManager;
	}
}
