/*
 * Draws up to two filled circles at the view's centre that grow from startRadius to half the
 * smaller side, fading as they grow, so they form repeating ripples. onDraw both advances and
 * paints this state, then calls invalidate so it runs again on the next frame; there is no
 * separate animator. The phase field holds how many circles the last frame drew and picks the next
 * step: 0 restarts, 1 grows one ring while the other waits at startRadius, and 2 grows both.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tools.wifi.master.security.R;

/**
 * Ripple Effect view
 */

public class RippleView extends View {
    /**
     * Set from rippleColor, defaulting to the white resource; with the context-only constructor it
     * stays 0. Its alpha is replaced by setAlpha on every draw.
     */
    private int color;
    private Paint paint;
    private float startRadius = 0.0f;
    private float maxRadius = 0.0f;
    /**
     * Radius growth in pixels per drawn frame; 4 applies only to the context-only constructor,
     * while the attribute default is 1.
     */
    private float speed = 4.0f;
    private int phase = 0;
    /**
     * -1 marks a ring that has not started; gap is the spacing the second ring keeps behind the
     * first.
     */
    private float radius1 = -1.0f, radius2 = -1.0f, gap = 0.0f;
    private Context context;
    private int extraSize = 0;

    private int width, height;

    public RippleView(Context context) {
        super(context);
        initPaint(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint(context);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        startRadius = array.getDimension(R.styleable.RippleView_rippleStartRadius, 0.0f);
        speed = array.getFloat(R.styleable.RippleView_rippleSpeed, 1.0f);
        color = array.getColor(R.styleable.RippleView_rippleColor, getResources().getColor(R.color.white));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        // extraSize is added to the offered size minus padding, and the result is only an upper
        // bound.
        int width = MeasureSpec.getSize(widthMeasureSpec) - paddingH + extraSize;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

        int height = MeasureSpec.getSize(heightMeasureSpec) - paddingV + extraSize;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        // Integer division happens before the float conversion: a 201 by 300 view gives 100.
        maxRadius = Math.min(width, height) / 2;
        // Half the travel from start to edge; with startRadius 0 and maxRadius 100, gap is 50.
        gap = (maxRadius - startRadius) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(width / 2, height / 2);

        switch (phase) {
            // The first ring starts one pixel above startRadius, so case 1 treats it as growing;
            // this frame draws it with alpha 0, so it stays invisible.
            case 0:
                radius1 = startRadius + 1.0f;
                radius2 = -1.0f;
                paint.setAlpha(0);
                canvas.drawCircle(0, 0, radius1, paint);
                phase = 1;
                break;
            case 1:
                // Only a ring already above startRadius grows here; one at exactly startRadius
                // waits, which holds the second ring back until the first is gap ahead.
                if (radius1 == -1.0f)
                    radius1 = startRadius;
                else if (radius1 > startRadius)
                    radius1 += speed;
                if (radius2 == -1.0f)
                    radius2 = startRadius;
                else if (radius2 > startRadius)
                    radius2 += speed;

                phase = 0;

                // Once either ring is more than gap past the start, both are drawn and both grow
                // from the next frame on.
                if (radius1 > startRadius + gap) {
                    // Alpha runs from 255 at startRadius to 0 at maxRadius: with start 0, max 100
                    // and radius 50, it is 127.
                    paint.setAlpha((int) (255 * (1.0f - (radius1 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius1, paint);
                    paint.setAlpha((int) (255 * (1.0f - (radius2 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius2, paint);
                    phase = 2;
                } else if (radius2 > startRadius + gap) {
                    paint.setAlpha((int) (255 * (1.0f - (radius2 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius2, paint);
                    paint.setAlpha((int) (255 * (1.0f - (radius1 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius1, paint);
                    phase = 2;
                } else {
                    // Only rings that have left startRadius are drawn and counted; if neither is
                    // drawn, phase stays 0 and case 0 restarts.
                    if (radius1 != startRadius) {
                        paint.setAlpha((int) (255 * (1.0f - (radius1 - startRadius) / (maxRadius - startRadius))));
                        canvas.drawCircle(0, 0, radius1, paint);
                        phase++;
                    }
                    if (radius2 != startRadius) {
                        paint.setAlpha((int) (255 * (1.0f - (radius2 - startRadius) / (maxRadius - startRadius))));
                        canvas.drawCircle(0, 0, radius2, paint);
                        phase++;
                    }
                }
                break;
            // A ring that grows past maxRadius returns to startRadius without being drawn, so
            // phase drops to 1 and that ring waits until the other is gap ahead again.
            case 2:
                phase = 0;
                advanceRadii();

                if (radius1 > maxRadius)
                    radius1 = startRadius;
                else {
                    paint.setAlpha((int) (255 * (1.0f - (radius1 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius1, paint);
                    phase++;
                }
                if (radius2 > maxRadius)
                    radius2 = startRadius;
                else {
                    paint.setAlpha((int) (255 * (1.0f - (radius2 - startRadius) / (maxRadius - startRadius))));
                    canvas.drawCircle(0, 0, radius2, paint);
                    phase++;
                }
        }
        // Every draw schedules the next one, so the growth rate follows the display frame rate,
        // not a fixed duration.
        invalidate();
    }

    /**
     * Starts a ring that is still unset (-1) at startRadius and grows any other ring by speed.
     */
    private void advanceRadii() {
        if (radius1 == -1.0f) {
            radius1 = startRadius;
        } else {
            radius1 += speed;
        }
        if (radius2 == -1.0f) {
            radius2 = startRadius;
        } else {
            radius2 += speed;
        }
    }
}
