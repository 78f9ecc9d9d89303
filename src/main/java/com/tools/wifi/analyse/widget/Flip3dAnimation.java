/*
 * Rotates a view in 3D about its X or Y axis between two angles while moving the camera along Z,
 * with the pivot at a given center. Each frame interpolates the angle linearly, builds a matrix
 * from a Camera, scales its perspective entries by screen density, then shifts the pivot from the
 * origin to the center.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转特效的动画
 */
public class Flip3dAnimation extends Animation {

	/**
	 * Stays 1 until the constructor reads the display density; the perspective entries are divided
	 * by it.
	 */
	float density = 1;

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean translateIn;
	private final boolean rotateAroundY;
	private Camera camera;

	public Flip3dAnimation(Context c, float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean translateIn, boolean rotateAroundY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.translateIn = translateIn;
		this.rotateAroundY = rotateAroundY;

		density = c.getResources().getDisplayMetrics().density;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation relies on initialize having run
		// first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// From 0 to 90 degrees at interpolatedTime 0.5 this gives 45.
		final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// Saving and restoring around the transforms keeps each frame's rotation and translation
		// from piling onto the last one.
		camera.save();
		// With translateIn the Z offset grows from 0 to depth; otherwise it shrinks from depth to
		// 0.
		if (translateIn) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}

		if (rotateAroundY) {
			camera.rotateY(degrees);
		} else {
			camera.rotateX(degrees);
		}

		camera.getMatrix(matrix);
		camera.restore();

		float[] mValues = new float[9];
		matrix.getValues(mValues); // 获取数值
		// Entries 6 and 7 are the perspective terms of the 3x3 matrix; at density 3 they drop to a
		// third, which weakens the perspective on dense screens.
		mValues[6] = mValues[6] / density; // 数值修正
		mValues[7] = mValues[7] / density; // 数值修正
		matrix.setValues(mValues); // 重新赋值

		// Moving the center to the origin before the rotation and back after makes the view turn
		// about (centerX, centerY) rather than its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
