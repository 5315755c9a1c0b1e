/*
 * Adapter that lets MessageManager.forEachAnimation render each visited animation onto one frame's
 * canvas.
 */
package com.dorraro.surface;

import android.graphics.Canvas;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.message.AnimationFilter;

class CanvasDrawListener implements AnimationFilter {

	/**
	 * AnimationSurface.draw creates a new listener per call, so this canvas is always the current
	 * frame's.
	 */
	private final Canvas canvas;

	final AnimationSurface surface;

	CanvasDrawListener(AnimationSurface surface, Canvas canvas) {
		this.surface = surface;
		this.canvas = canvas;
	}

	@Override
	public boolean accept(int position, CanvasAnimation animation) {
		animation.render(canvas);
		return true;
	}

}
