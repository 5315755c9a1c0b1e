/*
 * Shows the current blinds as a toast. The small blind is RoomState's lose count and the big blind
 * is twice that.
 */
package com.dorraro.manager;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.dorraro.message.RoomState;

/**
 * Shows the current small and big blinds as a toast.
 */
class SngBlindInfoTask extends DelayedTask {
	final TableMessageHandler messageHandler;

	SngBlindInfoTask(TableMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		String smallBlinds = messageHandler.activity.getString(R.string.notice_time_blinds);
		int smallBlindBet = RoomState.getInstance().getLoseCount();
		// A lose count of 50 appends "50/100" to the notice text. processSngTimeSmallBlind stores
		// the new value before running this task, so the toast shows the updated blinds.
		int bigBlindBet = RoomState.getInstance().getLoseCount() * 2;
		smallBlinds += smallBlindBet + "/" + bigBlindBet;
		LanveriaApp.getInstance().showToast(smallBlinds);
	}
}
