/*
 * One-shot global layout listener that waits for the view's layout pass and then prepares and
 * plays frames using the bounds and settings it was given. If delay is positive it also schedules
 * a DelayedHideTask that marks the view ended. It then unregisters itself, so later layout passes
 * neither prepare nor replay the frames again.
 */
package com.lanveria.common.view;

import android.view.ViewTreeObserver;

class SimilarGifLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SimilarGifView view;
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int index;
	private final boolean animated;
	private final int delay;
	SimilarGifLayoutListener(SimilarGifView view,int left, int top,int right, int bottom, int index, boolean animated, int delay) {
		super();
		this.view = view;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.index = index;
		this.animated = animated;
		this.delay = delay;
	}
	@Override
	public void onGlobalLayout() {
		view.prepareFrames(left, top, right, bottom);
		view.playFrames(bottom, index, animated);
		if (delay > 0) {
			// The what code and null extra go to DelayedTask; DelayedHideTask's onExecute reads
			// neither.
			new DelayedHideTask(this, 6622, null).executeDelayed(delay);
		}
		// Removing the listener here makes this callback run only once.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
