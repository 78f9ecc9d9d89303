/*
 * Draws one of three shapes filling the view and morphs each into the next, in the order triangle,
 * circle, rectangle, triangle. The fill colour is blended between the two shapes' colours with
 * ArgbEvaluator. start() or setShape() sets animating. Each onDraw then advances progress by a
 * fixed step, draws the in-between path and calls invalidate(), so the morph advances one step per
 * frame. When progress passes its limit, shape moves to the next value and animating is cleared.
 * The following draw shows that shape at rest and resets progress to 0 for the next morph. Points
 * are fractions of the view's width and height, mapped to pixels by toViewX and toViewY.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tools.wifi.master.security.R;

public class ShapeLoadingView extends View {
    // Bezier control-point factor for approximating a circle
    private static final float C = 0.5522848F;
    private Paint paint;
    private WaveShape shape = WaveShape.SHAPE_CIRCLE;
    private int triangleColor;
    private int circleColor;
    private int rectColor;
    private ArgbEvaluator evaluator;
    /**
     * Public so callers can see whether a morph is in progress.
     */
    public boolean animating;
    /**
     * Control-point anchors left by the last resting triangle or rectangle draw and read by the
     * next morph.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Morph fraction, reset to 0 by every resting draw and stepped once per frame while animating.
     */
    private float progress;

    public ShapeLoadingView(Context context) {
        super(context);
        evaluator = new ArgbEvaluator();
        animating = false;
        offsetX = 0;
        offsetY = 0;
        initPaint(context);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        evaluator = new ArgbEvaluator();
        animating = false;
        offsetX = 0;
        offsetY = 0;
        initPaint(context);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        evaluator = new ArgbEvaluator();
        animating = false;
        offsetX = 0;
        offsetY = 0;
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.evaluator = new ArgbEvaluator();
        this.animating = false;
        this.offsetX = 0;
        this.offsetY = 0;
        this.initPaint(context);
    }

    /**
     * Colours come from the triangle, circle and rect colour resources; every shape is drawn with
     * this one anti-aliased FILL_AND_STROKE paint.
     */
    private void initPaint(Context context) {
        this.triangleColor = this.resolveColor(context, R.color.triangle);
        this.circleColor = this.resolveColor(context, R.color.circle);
        this.rectColor = this.resolveColor(context, R.color.rect);
        this.paint = new Paint();
        this.paint.setColor(this.triangleColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.getVisibility() != GONE) {
            int blendedColor;
            switch (this.shape) {
                case SHAPE_TRIANGLE:
                    // A step of 0.1611113 reaches 1 on the seventh frame (six steps give about
                    // 0.967, seven about 1.128), so the triangle-to-circle morph lasts seven
                    // frames.
                    if (this.animating) {
                        this.progress = (float) ((double) this.progress + 0.1611113);
                        blendedColor = ((Integer) this.evaluator.evaluate(this.progress, this.triangleColor, this.circleColor)).intValue();
                        this.paint.setColor(blendedColor);
                        Path trianglePath = new Path();
                        trianglePath.moveTo(this.toViewX(0.5F), this.toViewY(0.0F));

                        // Shape and flag change now, but this frame still draws the morph; the
                        // next onDraw paints the circle at rest.
                        if (this.progress >= 1.0F) {
                            this.shape = WaveShape.SHAPE_CIRCLE;
                            this.animating = false;
                            this.progress = 1.0F;
                        }
                        // These locals shadow the fields: the fields keep the anchors from the
                        // resting triangle, while the locals move the side control points out and
                        // up as progress grows.
                        float offsetX = this.offsetX - this.toViewX(this.progress * 0.25555554F) * 1.7320508F;
                        float offsetY = this.offsetY - this.toViewY(this.progress * 0.25555554F);
                        trianglePath.quadTo(this.toViewX(1.0F) - offsetX, offsetY, this.toViewX(0.9330127F), this.toViewY(0.75F));
                        // The base's control point drops from 0.75 of the height to about 1.26 at
                        // progress 1 (0.75 + 2 × 0.25555554), bowing the bottom edge outward.
                        trianglePath.quadTo(this.toViewX(0.5F), this.toViewY(0.75F + this.progress * 2.0F * 0.25555554F), this.toViewX(0.066987306F), this.toViewY(0.75F));
                        trianglePath.quadTo(offsetX, offsetY, this.toViewX(0.5F), this.toViewY(0.0F));
                        trianglePath.close();
                        canvas.drawPath(trianglePath, this.paint);
                        // Calling invalidate from onDraw requests the next frame, which is what
                        // drives the morph forward.
                        this.invalidate();
                    } else {
                        Path singleTrianglePath = new Path();
                        this.paint.setColor(this.triangleColor);
                        singleTrianglePath.moveTo(this.toViewX(0.5F), this.toViewY(0.0F));
                        singleTrianglePath.lineTo(this.toViewX(1.0F), this.toViewY(0.8660254F));
                        singleTrianglePath.lineTo(this.toViewX(0.0F), this.toViewY(0.8660254F));
                        // These anchors feed the next morph, and zeroing progress makes it start
                        // from the beginning.
                        this.offsetX = this.toViewX(0.28349364F);
                        this.offsetY = this.toViewY(0.375F);
                        this.progress = 0.0F;
                        singleTrianglePath.close();
                        canvas.drawPath(singleTrianglePath, this.paint);
                    }
                    break;
                case SHAPE_CIRCLE:
                    if (this.animating) {
                        // offsetCircle is taken before the step, so the control distance starts at
                        // C and grows by 0.12 per frame, pushing the curves toward the corners of
                        // the bounds.
                        float offsetCircle = ShapeLoadingView.C + this.progress;
                        this.progress = (float) ((double)this.progress + 0.12);
                        // After frame n the sum is C + 0.12 × (2n − 1): frame 6 gives about 1.872
                        // and frame 7 about 2.112, so the morph stops after seven frames with a
                        // control distance of about 1.272.
                        if (offsetCircle + this.progress >= 1.9F) {
                            this.shape = WaveShape.SHAPE_RECT;
                            this.animating = false;
                        }
                        blendedColor = ((Integer) this.evaluator.evaluate(this.progress, this.circleColor, this.rectColor)).intValue();
                        this.paint.setColor(blendedColor);
                        Path circlePath = new Path();
                        circlePath.moveTo(this.toViewX(0.5F), this.toViewY(0.0F));
                        circlePath.cubicTo(this.toViewX(0.5F + offsetCircle / 2.0F), this.toViewY(0.0F), this.toViewX(1.0F), this.toViewY(0.5F - offsetCircle / 2.0F), this.toViewX(1.0F), this.toViewY(0.5F));
                        circlePath.cubicTo(this.toViewX(1.0F), this.toViewY(0.5F + offsetCircle / 2.0F), this.toViewX(0.5F + offsetCircle / 2.0F), this.toViewY(1.0F), this.toViewX(0.5F), this.toViewY(1.0F));
                        circlePath.cubicTo(this.toViewX(0.5F - offsetCircle / 2.0F), this.toViewY(1.0F), this.toViewX(0.0F), this.toViewY(0.5F + offsetCircle / 2.0F), this.toViewX(0.0F), this.toViewY(0.5F));
                        circlePath.cubicTo(this.toViewX(0.0F), this.toViewY(0.5F - offsetCircle / 2.0F), this.toViewX(0.5F - offsetCircle / 2.0F), this.toViewY(0.0F), this.toViewX(0.5F), this.toViewY(0.0F));
                        circlePath.close();
                        canvas.drawPath(circlePath, this.paint);
                        this.invalidate();
                    } else {
                        this.paint.setColor(this.circleColor);
                        Path singleCirclePath = new Path();
                        singleCirclePath.moveTo(this.toViewX(0.5F), this.toViewY(0.0F));
                        singleCirclePath.cubicTo(this.toViewX(0.5F + C / 2.0F), 0.0F, this.toViewX(1.0F), this.toViewY(0.5F - C / 2.0F), this.toViewX(1.0F), this.toViewY(0.5F));
                        singleCirclePath.cubicTo(this.toViewX(1.0F), this.toViewY(0.5F + C / 2.0F), this.toViewX(0.5F + C / 2.0F), this.toViewY(1.0F), this.toViewX(0.5F), this.toViewY(1.0F));
                        singleCirclePath.cubicTo(this.toViewX(0.5F - C / 2.0F), this.toViewY(1.0F), this.toViewX(0.0F), this.toViewY(C / 2.0F + 0.5F), this.toViewX(0.0F), this.toViewY(0.5F));
                        singleCirclePath.cubicTo(this.toViewX(0.0F), this.toViewY(0.5F - C / 2.0F), this.toViewX(0.5F - C / 2.0F), this.toViewY(0.0F), this.toViewX(0.5F), this.toViewY(0.0F));
                        this.progress = 0.0F;
                        singleCirclePath.close();
                        canvas.drawPath(singleCirclePath, this.paint);
                    }
                    break;
                case SHAPE_RECT:
                    if (this.animating) {
                        // A step of 0.15 passes 1 on the seventh frame (0.9 after six, 1.05 after
                        // seven, then clamped to 1).
                        this.progress = (float) ((double)this.progress + 0.15);
                        if (this.progress >= 1.0F) {
                            this.shape = WaveShape.SHAPE_TRIANGLE;
                            this.animating = false;
                            this.progress = 1.0F;
                        }

                        blendedColor = ((Integer) this.evaluator.evaluate(this.progress, this.rectColor, this.triangleColor)).intValue();
                        this.paint.setColor(blendedColor);
                        Path rectPath = new Path();
                        // The top edge shrinks from both ends toward the middle and becomes a
                        // single point at half the width when progress is 1.
                        rectPath.moveTo(this.toViewX(this.progress * 0.5F), 0.0F);
                        rectPath.lineTo(this.toViewX(1.0F - this.progress * 0.5F), 0.0F);
                        // The bottom corners move in by offsetX and up toward offsetY in step with
                        // progress; with the anchors set by the resting rectangle they end at
                        // width fractions 0.066987306 and 0.9330127 and height 0.75, the points
                        // the triangle morph's curves pass through.
                        float offsetXRect = this.offsetX * this.progress;
                        float offsetYRect = (this.toViewY(1.0F) - this.offsetY) * this.progress;
                        rectPath.lineTo(this.toViewX(1.0F) - offsetXRect, this.toViewY(1.0F) - offsetYRect);
                        rectPath.lineTo(this.toViewX(0.0F) + offsetXRect, this.toViewY(1.0F) - offsetYRect);
                        rectPath.close();
                        canvas.drawPath(rectPath, this.paint);
                        this.invalidate();
                    } else {
                        this.paint.setColor(this.rectColor);
                        // Anchors for the rectangle-to-triangle morph, which scales them by
                        // progress.
                        this.offsetX = this.toViewX(0.066987306F);
                        this.offsetY = this.toViewY(0.75F);
                        Path singleRectPath = new Path();
                        singleRectPath.moveTo(this.toViewX(0.0F), this.toViewY(0.0F));
                        singleRectPath.lineTo(this.toViewX(1.0F), this.toViewY(0.0F));
                        singleRectPath.lineTo(this.toViewX(1.0F), this.toViewY(1.0F));
                        singleRectPath.lineTo(this.toViewX(0.0F), this.toViewY(1.0F));
                        singleRectPath.close();
                        this.progress = 0.0F;
                        canvas.drawPath(singleRectPath, this.paint);
                    }
            }

        }
    }

    /**
     * A width fraction of 0.5 on a 200 px wide view gives 100 px; before layout the width is 0, so
     * every point maps to 0.
     */
    private float toViewX(float x) {
        return (float) this.getWidth() * x;
    }

    private float toViewY(float y) {
        return (float) this.getHeight() * y;
    }

    /**
     * Morphs away from the current shape; each call advances at most one step of the cycle,
     * because animating clears when the morph ends.
     */
    public void start() {
        this.animating = true;
        this.invalidate();
    }

    /**
     * Unlike start(), this jumps to the given shape and immediately morphs from it toward the next
     * one in the cycle.
     */
    public void setShape(WaveShape shape) {
        this.animating = true;
        this.shape = shape;
        this.invalidate();
    }

    /**
     * Becoming visible forces a redraw so the resting shape or a pending morph is painted again.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            this.invalidate();
        }

    }

    public WaveShape getShape() {
        return this.shape;
    }

    /**
     * Context.getColor exists from API 23 (M); older releases use the Resources call instead.
     */
    private int resolveColor(Context context, int color) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(color) : context.getResources().getColor(color);
    }

}
