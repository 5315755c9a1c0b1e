/*
 * Delayed task run when the room countdown ends. It adds one to the shared reward count and
 * resumes dialog 7777 on the timer's activity.
 */
package com.dorraro;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskRewardState;

//定时完成
class CountdownFinishTask extends DelayedTask {

	final RoomCountdownTimer timer;
	
	CountdownFinishTask(RoomCountdownTimer roomTimer, int id, Object param)
	{
		super(id, param);

		this.timer = roomTimer;
	}

	@Override
	public void onExecute(int timerId, Object param) 
	{
		TaskRewardState.rewardCount += 1;
		timer.activity.resumeDialog(7777);
	}

}
