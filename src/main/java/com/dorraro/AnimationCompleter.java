/*
 * An animation filter that calls finish() on every animation it receives and always accepts it by
 * returning true.
 */
package com.dorraro;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.message.AnimationFilter;

/**
 * 结束动画
 */
class AnimationCompleter implements AnimationFilter {

	
	final RoomActivity activity;
	AnimationCompleter(RoomActivity activity) 
	{

		this.activity = activity;
	}

	@Override
	public boolean accept(int n, CanvasAnimation animation) {

		animation.finish();
		return true;

	}

}
