/*
 * When its delay ends, hands a new RewardExpRequestTask to TaskExecutor along with the room
 * activity. Passing itself as owner lets the request reach the activity's socket client when it
 * finishes.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;

/**
 * Starts the experience reward request in the background.
 */
class RewardExpTask extends DelayedTask {
	final RoomMessageHandler messageHandler;

	RewardExpTask(RoomMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		RewardExpRequestTask task = new RewardExpRequestTask(this);
		TaskExecutor.runSyncTask(messageHandler.roomActivity, "", false, task);
	}
}
