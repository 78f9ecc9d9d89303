/*
 * Draws a gauge centred in the view: a thick white ring, a rounded white arc over the top half, a
 * white hub with a coloured dot, and a white triangular needle. The needle is rotated about the
 * centre by needleAngle degrees. start() runs a repeating ValueAnimator that swings the needle
 * from 0 to −90, back through 0 to 90 and back to 0, storing each value in needleAngle and
 * invalidating. stop() cancels that animator. Radii are converted from dp with DensityUtil, while
 * the two stroke widths are raw pixels.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.master.security.R;

public class SimpleDashboardView extends View {
    private Context appContext;
    private int viewHeight;
    private int viewWidth;
    private Point center;
    private int outerRadius;
    private int innerRadius;
    private int arcRadius;
    private int dotRadius;
    /**
     * Stroke widths are pixel values, unlike the dp-based radii, so they keep the same pixel size
     * on every screen density.
     */
    private int outerStrokeWidth = 45;
    private int arcStrokeWidth = 18;
    private int needleColor;
    private Paint paint;
    private RectF arcBounds;
    /**
     * Degrees clockwise from straight up; package-visible and written by the animator's update
     * listener.
     */
    int needleAngle;
    private Path needlePath;
    private ValueAnimator animator;
    /**
     * Guards start() and stop() so only one animator runs and stop() on an idle view does nothing.
     */
    private boolean running;

    public SimpleDashboardView(Context context) {
        this(context, null);
    }

    public SimpleDashboardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SimpleDashboardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.arcBounds = new RectF();
        this.paint = new Paint();
        this.needlePath = new Path();
        this.initView(context);
    }

    private void initView(Context context) {
        this.appContext = context.getApplicationContext();
        this.innerRadius = DensityUtil.dp2px(context, 5.0F);
        this.dotRadius = DensityUtil.dp2px(context, 15.0F);
        this.outerRadius = DensityUtil.dp2px(context, 100.0F);
        this.arcRadius = DensityUtil.dp2px(context, 78.0F);
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
        this.center = new Point();
        this.needleColor = ContextCompat.getColor(this.appContext, R.color.color_75E07F);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps each spec's mode but swaps in the size from measureDimension before the default
        // View measuring applies it.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.measureDimension(widthMeasureSpec), View.MeasureSpec.getMode(widthMeasureSpec));

        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.measureDimension(heightMeasureSpec), View.MeasureSpec.getMode(heightMeasureSpec));

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * EXACTLY keeps the given size; AT_MOST and UNSPECIFIED take the smaller of 285 dp and the
     * spec size, so an AT_MOST limit of 600 px gives 600 px whenever 285 dp converts to more, and
     * an UNSPECIFIED spec of size 0 gives 0.
     */
    private int measureDimension(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Math.min(DensityUtil.dp2px(this.appContext, 285.0F), specSize);
        }

        return result;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewHeight = this.getHeight();
        this.viewWidth = this.getWidth();
        // The centre is recomputed on every draw, so it follows size changes without an
        // onSizeChanged override.
        this.center.set(this.viewWidth / 2, this.viewHeight / 2);
        // The single paint is reconfigured before each shape; its colour is reset here because the
        // hub dot switches it to needleColor partway through each draw.
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth((float)this.outerStrokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((float)this.center.x, (float)this.center.y, (float)this.outerRadius, this.paint);
        this.paint.setStrokeWidth((float)this.arcStrokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.arcBounds.set((float)(this.center.x - this.arcRadius), (float)(this.center.y - this.arcRadius), (float)(this.center.x + this.arcRadius), (float)(this.center.y + this.arcRadius));
        // Android angles run clockwise from three o'clock, so starting at 180° and sweeping 180°
        // draws the upper half, from nine o'clock over the top to three o'clock.
        canvas.drawArc(this.arcBounds, 180.0F, 180.0F, false, this.paint);
        this.paint.setStrokeWidth(2.0F);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)this.center.x, (float)this.center.y, (float)this.dotRadius, this.paint);
        this.paint.setColor(this.needleColor);
        canvas.drawCircle((float)this.center.x, (float)this.center.y, (float)this.innerRadius, this.paint);
        // save and restore confine the rotation to the needle, leaving the ring, arc and hub
        // fixed.
        canvas.save();
        canvas.rotate((float)this.needleAngle, (float)this.center.x, (float)this.center.y);
        this.needlePath.reset();
        this.paint.setColor(Color.WHITE);
        // Base corners sit innerRadius either side of the centre line and sqrt(dotRadius² −
        // innerRadius²) above the centre, which puts them on the hub's edge: with radii 15 and 5
        // that is sqrt(225 − 25) ≈ 14.14 above centre; the tip is outerRadius above centre.
        this.needlePath.moveTo((float)(this.center.x - this.innerRadius), (float)(this.center.y - Math.sqrt(Math.pow((double)this.dotRadius, 2.0D) - Math.pow((double)this.innerRadius, 2.0D))));
        this.needlePath.lineTo((float)this.center.x, (float)(this.center.y - this.outerRadius));
        this.needlePath.lineTo((float)(this.center.x + this.innerRadius), (float)(this.center.y - Math.sqrt(Math.pow((double)this.dotRadius, 2.0D) - Math.pow((double)this.innerRadius, 2.0D))));
        this.needlePath.close();
        canvas.drawPath(this.needlePath, this.paint);
        canvas.restore();
    }

    public void start() {
        if (!this.isRunning()) {
            this.running = true;
            // Five evenly spaced keyframes over 1500 ms with linear timing give four 375 ms legs
            // of 90°: from up to left, back to up, to the right, and back to up.
            this.animator = ValueAnimator.ofInt(new int[]{0, -90, 0, 90, 0});
            this.animator.setDuration(1500L);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    SimpleDashboardView.this.needleAngle = (Integer)valueAnimator.getAnimatedValue();
                    SimpleDashboardView.this.invalidate();
                }
            });
            this.animator.start();
        }

    }

    public void stop() {
        if (this.isRunning()) {
            // Cancelling leaves needleAngle at its last value, so the needle stays where it
            // stopped.
            this.animator.cancel();
            this.running = false;
        }

    }

    public boolean isRunning() {
        return this.running;
    }

}
