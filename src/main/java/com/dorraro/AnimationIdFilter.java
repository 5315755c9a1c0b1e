/*
 * Filters animations by seat. A FloatingText whose seatIndex equals the target id is marked
 * finished and rejected with false. Every other animation, including any FloatingText at another
 * seat, is accepted with true.
 */
package com.dorraro;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.animation.land.FloatingText;
import com.dorraro.message.AnimationFilter;

/**
 * 按座位号过滤
 */
class AnimationIdFilter implements AnimationFilter {


	final RoomActivity activity;
	
	private final int targetId;
	
	AnimationIdFilter(RoomActivity activity, int targetChatId) {

		this.activity = activity;
		this.targetId = targetChatId;
	}

	@Override
	public boolean accept(int animationId, CanvasAnimation animation) 
	{

		boolean ret = true;
		if (animation instanceof FloatingText) 
		{
			FloatingText floatingText = (FloatingText) animation;
			if (floatingText.seatIndex == targetId) 
			{
				// Sets the finished field directly rather than calling finish(), then rejects the
				// animation.
				animation.finished = true;
				ret = false;
			}
		}

		return ret;
	}

}
