/*
 * Delayed task that sets the quick-start button's visibility from the room state each time it
 * runs.
 */
package com.dorraro;

import android.view.View;

import com.lanveria.common.DelayedTask;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

/**
 * 更新按钮显示状态
 */
class ButtonVisibilityTask extends DelayedTask 
{
	
	final RoomActivity activity;
	
	ButtonVisibilityTask(RoomActivity activity, int timerId, Object param) 
	{
		super(timerId, param);
		this.activity = activity;
	}

	@Override
	public void onExecute(int timerId, Object param) 
	{
		MessageManager client = MessageManager.getInstance();

		// Any one condition hides both views: a game in progress, randomFreeSeat returning 0, seat
		// count equal to the sequence, or an exit already requested. The visible branch leaves
		// statusText as it was.
		if (RoomStateManager.getInstance().isInGame()
				|| client.randomFreeSeat() == 0
				|| client.getSeatCount() == RoomStateManager.getInstance().getSequence()
				|| activity.exitRequested) 
		{

			activity.quickStartView.setVisibility(View.GONE);
			activity.statusText.setVisibility(View.GONE);
		} 
		else 
		{

			activity.quickStartView.setVisibility(View.VISIBLE);
		}
	}
}
