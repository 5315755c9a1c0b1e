/*
 * Timer task that advances a view's horizontal offset on each tick, wraps the offset back into
 * negative range, and asks for a redraw from the timer thread. It cancels its timer once the stop
 * rule for looping or non-looping play holds.
 */
package com.lanveria.common.view;

import java.util.Timer;
import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
	final SimilarGifView view;
	private final boolean looping;
	private final int maxTicks;
	private final Timer timer;

	ScrollTimerTask(SimilarGifView view, boolean looping, int maxTicks, Timer timer) {
		super();
		this.view = view;
		this.looping = looping;
		this.maxTicks = maxTicks;
		this.timer = timer;
	}

	@Override
	public void run() {
		view.left += view.frameCount;
		if (view.left > 0) {
			// Wraps once the offset turns positive: with frameWidth 100, frameCount 5 and left -3,
			// left becomes 2 and is reset to -95.
			view.left = -view.frameWidth + view.frameCount;
		}
		view.postInvalidate();

		// 检查是否需要终止
		if (looping) {
			// frameOffset counts ticks, and the timer stops on the tick where it first exceeds
			// maxTicks.
			view.frameOffset++;
			if (view.frameOffset > maxTicks) {
				timer.cancel();
				view.ended = true;
			}
		} else {
			// Without looping, the timer stops on the first tick that sees dismissOnLoop set.
			if (view.dismissOnLoop) {
				timer.cancel();
				view.ended = true;
			}
		}
	}
}
