/*
 * Draws two ring bitmaps centred in the view, each rotated by its own angle: an outer one inset by
 * 2 dp and an inner one at 0.7 of its size. The RSSI number is drawn just above the centre line
 * and a "dBm" label just below it. onSizeChanged works out the bitmap rectangles around the
 * origin, and onDraw moves the origin to the view centre before drawing. startScan spins the inner
 * bitmap through full turns with a repeating ValueAnimator that writes innerAngle and invalidates.
 * stop() cancels whichever animators exist.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.master.security.R;

public class StrengthScanView extends View {
    private int viewWidth;
    private int viewHeight;
    private Bitmap insideBitmap;
    private Bitmap outsideBitmap;
    private Rect outsideSrcRect;
    private RectF outsideDstRect;
    private Rect insideSrcRect;
    private RectF insideDstRect;
    private float outerAngle;
    float innerAngle;
    private ValueAnimator idleAnimator;
    private ValueAnimator scanAnimator;
    private Paint paint;
    private float padding;
    /**
     * Used for the dp conversions in measureDimension, onSizeChanged and onDraw; set in the
     * constructor, before any measure pass.
     */
    private Context context;
    /**
     * Inner ring size as a fraction of the outer ring.
     */
    private float scale;
    /**
     * Empty until setRSSI is called, so at first only the "dBm" label shows.
     */
    private String rssiText;

    public StrengthScanView(Context context) {
        this(context, null);
    }

    public StrengthScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrengthScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.outsideSrcRect = new Rect();
        this.outsideDstRect = new RectF();
        this.insideSrcRect = new Rect();
        this.insideDstRect = new RectF();
        this.paint = new Paint();
        this.scale = 0.7F;
        this.rssiText = "";
        this.loadBitmaps(context);
    }

    private void loadBitmaps(Context context) {
        this.context = context;
        this.insideBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.signal_scan_view_inside);
        this.outsideBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.signal_scan_view_outside);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.measureDimension(widthMeasureSpec), View.MeasureSpec.getMode(widthMeasureSpec));

        heightMeasureSpec =  View.MeasureSpec.makeMeasureSpec(this.measureDimension(heightMeasureSpec),  View.MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * EXACTLY keeps the given size; otherwise the result is the smaller of 260 dp and the spec
     * size, and an UNSPECIFIED spec of size 0 gives 0.
     */
    private int measureDimension(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Math.min(DensityUtil.dp2px(this.context, 260.0F), specSize);
        }

        return result;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();

        this.padding = DensityUtil.dp2px(this.context, 2.0F);
        this.outsideSrcRect.set(0, 0, this.outsideBitmap.getWidth(), this.outsideBitmap.getHeight());
        // Rectangles are centred on (0, 0) because onDraw translates the canvas to the view
        // centre; a 520 px square view with 4 px of padding gives the outer ring −256..256 and the
        // inner ring 0.7 of that, −179.2..179.2.
        this.outsideDstRect.set(-(float)this.viewWidth * 0.5F + this.padding, -(float)this.viewHeight * 0.5F + this.padding, (float)this.viewWidth * 0.5F - this.padding, (float)this.viewHeight * 0.5F - this.padding);
        this.insideSrcRect.set(0, 0, this.insideBitmap.getWidth(), this.insideBitmap.getHeight());
        this.insideDstRect.set(this.outsideDstRect.left * this.scale, this.outsideDstRect.top * this.scale, this.outsideDstRect.right * this.scale, this.outsideDstRect.bottom * this.scale);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halving moves the centre half a pixel left or up when a side is odd.
        canvas.translate((float)(this.viewWidth / 2), (float)(this.viewHeight / 2));
        canvas.save();
        // Each rotation sits inside its own save and restore, so the inner bitmap's angle does not
        // add to the outer one's.
        canvas.rotate(this.outerAngle, 0.0F, 0.0F);
        canvas.drawBitmap(this.outsideBitmap, this.outsideSrcRect, this.outsideDstRect, this.paint);
        canvas.restore();
        canvas.save();
        canvas.rotate(this.innerAngle, 0.0F, 0.0F);
        canvas.drawBitmap(this.insideBitmap, this.insideSrcRect, this.insideDstRect, this.paint);
        canvas.restore();

        this.paint.setTextSize(DensityUtil.dp2px(this.context, 19.0F));
        this.paint.setFakeBoldText(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // A baseline at −descent puts the bottom of the number's descenders on the centre line.
        float rssiBaseline = -fontMetrics.descent;
        canvas.drawText(this.rssiText, 0.0F, rssiBaseline, this.paint);
        this.paint.setTextSize(DensityUtil.dp2px(this.context, 14.0F));
        this.paint.setFakeBoldText(false);
        // fontMetrics still holds the 19 dp values, so the label's baseline sits one large-font
        // ascent below centre (ascent is negative), keeping its top clear of the centre line.
        canvas.drawText("dBm", 0.0F, -fontMetrics.ascent, this.paint);
    }

    public void setRSSI(int rssi) {
        // No redraw is requested here; the value appears on the next draw, such as the next frame
        // of a running scan.
        this.rssiText = String.valueOf(rssi);
    }


    public void startScan() {
        // One full inner turn per 1500 ms, repeated until stop() or the next startScan().
        if (this.scanAnimator != null) {
            this.scanAnimator.cancel();
        }
        this.scanAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 360.0F});
        this.scanAnimator.setDuration(1500L);
        this.scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.scanAnimator.setInterpolator(new LinearInterpolator());
        this.scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                StrengthScanView.this.innerAngle = (Float)valueAnimator.getAnimatedValue();
                StrengthScanView.this.invalidate();
            }
        });
        this.scanAnimator.start();
    }

    /**
     * After cancelling, innerAngle keeps its last value, so the inner ring rests where it stopped.
     */
    public void stop() {
        if (this.idleAnimator != null) {
            this.idleAnimator.cancel();
        }

        if (this.scanAnimator != null) {
            this.scanAnimator.cancel();
        }

    }

}
