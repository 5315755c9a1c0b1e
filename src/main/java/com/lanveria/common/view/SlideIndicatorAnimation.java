/*
 * Translate animation for SlideIndicator that, on each frame before the last, invalidates a stored
 * rectangle of the target's parent. This makes the strip the moving view crosses redraw. The
 * rectangle must be set through setClipRect before the animation starts; it defaults to all zeros.
 */
package com.lanveria.common.view;

import android.view.View;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

class SlideIndicatorAnimation extends TranslateAnimation {
	final SlideIndicator indicator;
	private int clipLeft;
	private int clipTop;
	private int clipRight;
	private int clipBottom;

	public SlideIndicatorAnimation(SlideIndicator indicator,float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
		this.indicator = indicator;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The final frame, at interpolatedTime 1, skips the invalidation, and the translation
		// itself is still applied below.
		if (interpolatedTime < 1f) {
			((View) indicator.target.getParent()).invalidate(clipLeft,clipTop, clipRight, clipBottom);
		}
		super.applyTransformation(interpolatedTime, t);
	}

	/**
	 * Coordinates are in the parent's space, as computed by SlideIndicator.animateWithDuration.
	 */
	public void setClipRect(int left, int top, int right, int bottom) {
		this.clipLeft = left;
		this.clipTop = top;
		this.clipRight = right;
		this.clipBottom = bottom;
	}
}
