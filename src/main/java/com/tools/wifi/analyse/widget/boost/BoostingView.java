/*
 * Draws a three-quarter ring centred in the view and animates the view itself rather than the
 * drawing. startBoosting spins it through the rotation property; finishBoosting cancels the spin,
 * scales the view down to nothing, then calls the listener's release. The listener is read only
 * when the shrink ends, so it must be set by then.
 */
package com.tools.wifi.analyse.widget.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The boost animation: an open ring that spins while boosting and shrinks away once boosting is
 * finished; when it is gone the listener is released.
 */
public class BoostingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private ObjectAnimator spin;
    private Releasable listener;

    public BoostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setListener(Releasable listener) {
        this.listener = listener;
    }

    public void startBoosting() {
        // Each call replaces the kept animator, and finishBoosting cancels only the one kept last.
        spin = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        spin.setDuration(800);
        // Repeats until cancelled, at 800 ms per turn; linear so the speed stays even across
        // repeats.
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.start();
    }

    public void finishBoosting() {
        if (spin != null) {
            // Cancel leaves the rotation where it stopped, and the shrink starts from that angle.
            spin.cancel();
        }
        AnimatorSet shrink = new AnimatorSet();
        // Scales from 1 to 0 about the pivot, which by default is the view's centre.
        shrink.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f));
        shrink.setDuration(600);
        shrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null when setListener was never called; the shrink then just ends.
                if (listener != null) {
                    listener.release();
                }
            }
        });
        shrink.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A quarter of the shorter side, e.g. a 200 by 120 view gives radius 30 and stroke 5, so
        // the ring spans half the shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStrokeWidth(radius / 6f);
        ring.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // Sweeps 270 degrees clockwise from three o'clock, leaving the quarter gap that makes the
        // spin visible.
        canvas.drawArc(ring, 0f, 270f, false, paint);
    }
}
