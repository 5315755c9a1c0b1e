/*
 * An animation filter that finishes each animation it is given and returns true, so nothing is
 * filtered out.
 */
package com.dorraro;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.message.AnimationFilter;

/**
 * 动画过滤器：结束动画
 */
class AnimationSkipper implements AnimationFilter {

	final RoomActivity activity;
	
	AnimationSkipper(RoomActivity activity) 
	{

		this.activity = activity;
	}

	@Override
	public boolean accept(int seatIndex, CanvasAnimation animation) {

		animation.finish();
		return true;
	}
}
