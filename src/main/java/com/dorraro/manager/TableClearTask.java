/*
 * Closes the room activity's dialogs 144 and 880 and removes any messages with code 489 still
 * pending on the app handler, so none of them fire after the table is cleared.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

/**
 * Closes two room dialogs and drops pending message 489.
 */
class TableClearTask extends DelayedTask {
	final RoomMessageHandler messageHandler;

	TableClearTask(RoomMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		messageHandler.roomActivity.closeDialog(144);
		messageHandler.roomActivity.closeDialog(880);
		LanveriaApp.getInstance().handler.removeMessages(489);
	}
}
