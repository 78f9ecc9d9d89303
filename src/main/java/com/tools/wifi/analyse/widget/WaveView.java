/*
 * Draws expanding circles from the view centre. start() sets running and runs waveRunnable, which
 * adds a WaveState through addWave and reposts itself every speed ms until stop() clears the flag.
 * onDraw draws each wave with the radius and alpha it reports and drops waves older than duration.
 * While any waves remain it schedules another draw 10 ms later, so waves already started finish
 * after stop(). Each WaveState is given the view when created, and the view holds maxRadius,
 * initialRadius, duration and interpolator.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    Interpolator interpolator;
    float maxRadius;
    long duration;
    float initialRadius;
    int speed;
    private Paint paint;
    private List<WaveState> waves;
    boolean running;
    private boolean radiusFixed;
    private long lastWaveTime;
    private float maxRadiusRate;

    public WaveView(Context context) {
        super(context);
        this.duration = 2000L;
        this.speed = 500;
        this.maxRadiusRate = 0.85F;
        this.waves = new ArrayList();
        this.interpolator = new LinearInterpolator();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.duration = 2000L;
        this.speed = 500;
        this.maxRadiusRate = 0.85F;
        this.waves = new ArrayList();
        this.interpolator = new LinearInterpolator();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * The paint starts with the default FILL style, giving filled discs; STROKE draws rings
     * instead.
     */
    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The radius is maxRadiusRate of half the view size until setMaxRadius() fixes it.
        if (!this.radiusFixed) {
            // Example: a 400 × 300 px view with rate 0.85 gives 150 × 0.85 = 127.5 px; a later
            // setMaxRadiusRate only applies at the next size change.
            this.maxRadius = (float)Math.min(width, height) / 2.0F * this.maxRadiusRate;
        }

    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void start() {
        if (!this.running) {
            this.running = true;
            this.waveRunnable.run();
        }
    }

    public void stop() {
        // Only the flag changes; the pending post runs once more, sees it cleared and does not
        // repost.
        this.running = false;
    }

    Runnable waveRunnable = new Runnable() {
        public void run() {
            if (WaveView.this.running) {
                WaveView.this.addWave();
                WaveView.this.postDelayed(WaveView.this.waveRunnable, WaveView.this.speed);
            }

        }
    };
    /**
     * Alternates gaps: waveCount rises before the test, so the first run waits 1500 ms, the second
     * 800 ms, the third 1500 ms, and so on; since addWave also enforces speed, an 800 ms gap adds
     * no wave when speed is above 800.
     */
    Runnable alternateRunnable = new Runnable() {

        public void run() {
            if (WaveView.this.running) {
                WaveView.this.addWave();
                if (++WaveView.this.waveCount % 2 == 0) {
                    WaveView.this.postDelayed(WaveView.this.alternateRunnable, 800L);
                } else {
                    WaveView.this.postDelayed(WaveView.this.alternateRunnable, 1500L);
                }
            }

        }
    };
    private final int groupSize = 2;
    int waveCount;
    private final int longDelay = 1500;

    protected void onDraw(Canvas canvas) {
        Iterator iterator = this.waves.iterator();

        while(iterator.hasNext()) {
            WaveState wave = (WaveState)iterator.next();
            float radius = wave.getRadius();
            // Age is measured from the wave's startTime; once it reaches duration the wave is
            // removed through the iterator, which allows removal during the loop.
            if (System.currentTimeMillis() - wave.startTime < this.duration) {
                this.paint.setAlpha(wave.getAlpha());
                canvas.drawCircle((float)(this.getWidth() / 2), (float)(this.getHeight() / 2), radius, this.paint);//画某点（x，y），半径为r的圆
            } else {
                iterator.remove();
            }
        }

        // Redraws repeat every 10 ms only while waves exist; an empty list ends the loop until
        // addWave invalidates again.
        if (this.waves.size() > 0) {
            this.postInvalidateDelayed(10L);
        }

    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Fixing the radius stops onSizeChanged from replacing it.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.radiusFixed = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    final void addWave() {
        long cur = System.currentTimeMillis();
        // Adds at most one wave per speed ms however often this is called: with speed 500, a call
        // 300 ms after the last wave adds nothing.
        if (cur - WaveView.this.lastWaveTime >= this.speed) {
            WaveState wave = new WaveState(this);
            this.waves.add(wave);
            this.invalidate();
            WaveView.this.lastWaveTime = cur;
        }

    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to a linear one.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }

    }
}
