/*
 * Draws a ring whose outer edge sits at half the view's smaller side and whose thickness shrinks
 * to zero and grows back to that edge, by speed pixels per animation frame. An endless
 * ValueAnimator, created on attach and cancelled on detach, drives the frame listener, which
 * changes the thickness and requests a redraw; onDraw only paints the current state. After
 * setWaitStop(true), the next peak calls the controller's start, the following trough sets
 * finished and calls its stop, and the animator is cancelled.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tools.wifi.master.security.R;

/**
 * Breathing light-pulse(on&off) style view
 */

public class BreatheView extends View {
    /**
     * Set from breatheColor; with the context-only constructor readAttributes is not called, so it
     * stays black.
     */
    private int color = Color.BLACK;
    private Paint paint;
    /**
     * Stroke thickness in pixels; it moves between 0 and maxRadius but can sit one step outside
     * that range on the frame where direction flips.
     */
    private int currentWidth;
    /**
     * initPaint sets this to 30 after readAttributes runs, and every frame replaces it with half
     * the smaller side.
     */
    private int maxRadius;
    private int speed = 1;
    /**
     * -1 thins the ring, +1 thickens it; the view starts thinning from full thickness.
     */
    private int direction = -1;
    /**
     * Set at the first peak seen while waitStop is true; the trough after it ends the animation.
     */
    private boolean reachedMax;
    private boolean waitStop;
    private Context context;
    /**
     * Once true, the frame listener cancels the animator and a later attach creates no new one.
     */
    private boolean finished;
    private AnimationController stopListener;
    /**
     * Repeats for as long as the view is attached and not finished; each update is one frame (its
     * values are not used).
     */
    private ValueAnimator pulse;

    /**
     * Cached in onLayout; onDraw uses them to centre the ring and each frame uses them to size it.
     */
    private int width, height;

    public BreatheView(Context context) {
        super(context);
        initPaint(context);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint(context);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint(context);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initPaint(context);
    }

    /**
     * Also resets the animation state; it runs after readAttributes, so the paint takes the
     * attribute colour.
     */
    private void initPaint(Context context) {
        this.context = context;
        waitStop = false;
        finished = false;
        reachedMax = false;
        direction = -1;
        maxRadius = 30;
        currentWidth = maxRadius;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
    }

    /**
     * breatheRadius is read as a dimension in pixels and truncated to int; the TypedArray must be
     * recycled once read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BreatheView);
        maxRadius = (int) array.getDimension(R.styleable.BreatheView_breatheRadius, 30);
        speed = array.getInteger(R.styleable.BreatheView_breatheSpeed, 1);
        color = array.getColor(R.styleable.BreatheView_breatheColor, Color.BLACK);
        array.recycle();
    }

    /**
     * Forces an exact size of the offered size minus padding, whatever the incoming mode: a spec
     * of 300 with 20 padding on each side gives exactly 260.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int width = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        int height = MeasureSpec.getSize(heightMeasureSpec) - paddingV;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(width / 2, height / 2);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(currentWidth);
        // A stroke is centred on the path, so radius maxRadius minus half the width keeps the
        // outer edge at maxRadius; with maxRadius 50 and width 20 the radius is 40 and the ring
        // covers 30 to 50.
        canvas.drawCircle(0, 0, maxRadius - currentWidth / 2, paint);
    }

    /**
     * One animation frame: the breathing runs on the display's frames while the view is attached,
     * whether or not the view gets drawn, and onDraw shows its current state.
     */
    private final ValueAnimator.AnimatorUpdateListener frame = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Recomputed every frame from the laid-out size: a 200 by 100 view gives 50.
            maxRadius = Math.min(width, height) / 2;
            currentWidth += (direction * speed);
            // With speed 1 and maxRadius 50, thickening reaches 51 and flips to thinning; thinning
            // reaches -1 and flips back.
            if (direction > 0 && currentWidth > maxRadius) {
                direction = -1;
                if (waitStop) {
                    reachedMax = true;
                    if (stopListener != null) {
                        stopListener.start();
                    }
                }
            } else if (direction < 0 && currentWidth < 0) {
                direction = 1;
                // Only a trough that follows the stopping peak ends the animation, so a last full
                // thinning is always shown.
                if (reachedMax) {
                    finished = true;
                    if (stopListener != null) {
                        stopListener.stop();
                    }
                }
            }
            // Once finished, no frame follows and the last one stays on screen.
            if (finished) {
                animation.cancel();
            }
            invalidate();
        }
    };

    /**
     * Thickness and direction survive a detach, so a new animator resumes where the old one
     * stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!finished) {
            // The 0 to 1 values and the 2000 ms duration are unused; the animator serves only as a
            // source of frames.
            pulse = ValueAnimator.ofInt(0, 1);
            pulse.setDuration(2000);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.addUpdateListener(frame);
            pulse.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }

    // stop after end of turn
    public void setWaitStop(boolean waitStop) {
        // Clearing waitStop after reachedMax is set does not undo the stop; the next trough still
        // finishes.
        this.waitStop = waitStop;
        // The last turn needs the pulse: one that has ended (a host may cap endless animators)
        // starts again.
        if (waitStop && !finished && isAttachedToWindow() && !pulse.isStarted()) {
            pulse.start();
        }
    }

    public AnimationController getStopListener() {
        return stopListener;
    }

    /**
     * Receives start at the stopping peak and stop at the final trough; null means nobody is told.
     */
    public void setStopListener(AnimationController stopListener) {
        this.stopListener = stopListener;
    }
}
