/*
 * Shows a centred 40 dp ShapeLoadingView and drives it with morph, which calls start and reposts
 * itself every 500 ms through the view's own message queue. Attaching schedules the loop and
 * detaching cancels it, so it runs only while the view is in a window.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tools.wifi.analyse.util.DensityUtil;

/**
 * Loading indicator: a small ShapeLoadingView in the middle that morphs to its next shape every
 * MORPH_INTERVAL ms while the view is attached.
 */
public class LoadingView extends FrameLayout {
    private static final long MORPH_INTERVAL = 500L;
    private final ShapeLoadingView shapeView;

    private final Runnable morph = new Runnable() {
        @Override
        public void run() {
            shapeView.start();
            postDelayed(this, MORPH_INTERVAL);
        }
    };

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeView = new ShapeLoadingView(context);
        int size = DensityUtil.dp2px(context, 40.0F);
        addView(shapeView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any pending post is cleared first, so a second attach cannot start a second loop that
        // would morph twice as often.
        removeCallbacks(morph);
        postDelayed(morph, MORPH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(morph);
        super.onDetachedFromWindow();
    }
}
