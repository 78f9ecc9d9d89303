/*
 * Keeps at most one floating bubble on screen in a system overlay window, tracked in static
 * fields. show builds the bubble and adds it; removeFloatView disposes it, takes it off the window
 * and logs an analytics event. Both methods reach the window manager through obtainWindowManager,
 * which caches the first one it fetches.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;

public class FloatWindowHelper {

	/**
	 * Non-null only after addView has succeeded, which is what blocks a second bubble.
	 */
	private static FloatingBubbleView floatView;
	/**
	 * Taken from the first context passed in and reused for every later call.
	 */
	private static WindowManager windowManager;

	/**
	 * Adds the bubble in its own overlay window at the right edge, a third of the way down, unless
	 * one is shown already. Without the overlay permission addView fails and nothing is shown.
	 */
	public static void show(Context context, BubbleClickListener listener) {
		if(floatView != null) {
			return;
		}
		FloatingBubbleView view = new FloatingBubbleView(context, listener);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_APPLICATION_OVERLAY is used from Android O, TYPE_PHONE below it.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys go to the app beneath; not touch modal, so touches outside the
		// bubble pass through.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Sets the left edge so the bubble fits at the right side: at a width of 1080 with
		// bubbleWidth 150, x is 930.
		params.x = context.getResources().getDisplayMetrics().widthPixels - FloatingBubbleView.bubbleWidth;
		params.y = context.getResources().getDisplayMetrics().heightPixels / 3;
		view.setParams(params);
		try {
			obtainWindowManager(context).addView(view, params);
			// Set only after a successful add, so a failed show can be tried again.
			floatView = view;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeFloatView(Context context) {
		if(floatView != null) {
			WindowManager manager = obtainWindowManager(context);
			floatView.dispose();

			try {
				manager.removeView(floatView);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Cleared even if removeView threw, so the next show builds a new bubble.
			floatView = null;
			AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("网速泡泡", "移除");
		}

	}

	private static WindowManager obtainWindowManager(Context context) {
		if(windowManager == null) {
			windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		}

		return windowManager;
	}
}
