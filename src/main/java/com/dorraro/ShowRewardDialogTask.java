/*
 * Delayed task that starts a PlayRewardTask through TaskExecutor.runSyncTask with empty text and
 * false. It passes itself so the reward task can reach the activity, along with the stored variant
 * and callback.
 */
package com.dorraro;

import com.lanveria.StatusCallback;
import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;

//领取奖励
class ShowRewardDialogTask extends DelayedTask {

	final RoomActivity activity;
	
	private final StatusCallback callback;
	private final int variant;
	
	ShowRewardDialogTask(RoomActivity activity, int id, Object param, int form, StatusCallback callback)
	{
		super(id, param);

		this.activity = activity;
		variant = form;
		this.callback = callback;
	}

	@Override
	public void onExecute(int timerId, Object param) 
	{
		TaskExecutor.runSyncTask(activity, "", false, new PlayRewardTask(this, variant, callback));
	}

}
