package com.dorraro.animation;

import android.graphics.Canvas;

/**
 * Base for timed canvas animations. Subclasses draw in render and set finished when done.
 */
public abstract class CanvasAnimation implements Comparable
{
	public int priority = 0;
	public boolean finished = false;
	public abstract void render(Canvas canvas);

	public abstract void stop();
	
	public void finish() {
		this.finished = true;
	}

	/**
	 * Orders by priority, with the lower priority first. Comparing with a non-CanvasAnimation throws
	 * ClassCastException.
	 */
	public int comparePriority(CanvasAnimation other) {
		int cmp = 0;
		if (other.priority < this.priority) {
			cmp = 1;
		} else if (other.priority > this.priority) {
			cmp = -1;
		}
		return cmp;
	}
	
	@Override
	public int compareTo(Object o) { return comparePriority((CanvasAnimation) o); }
}
