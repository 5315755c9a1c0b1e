/*
 * When the room activity has a socket client, sets its status, the room's find mode and the
 * app-wide entry source to 0, and then asks the activity to exit.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

/**
 * Resets the connection state and leaves the room.
 */
class ResetAdTask extends DelayedTask {
	final RoomMessageHandler messageHandler;

	ResetAdTask(RoomMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		// With no socket client, nothing is reset and no exit is requested.
		if (messageHandler.roomActivity.socketClient != null) {
			messageHandler.roomActivity.socketClient.setStatus(0);
			messageHandler.roomActivity.findRoomMode = 0;
			LanveriaApp.entrySource = 0;
			messageHandler.roomActivity.requestExit();
		}
	}
}
