/*
 * Dismisses the room activity held by the given RoomMessageHandler when the task runs; the widget
 * id and params only go to DelayedTask.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

/**
 * Dismisses the room activity.
 */
class DismissDialogTask extends DelayedTask {
	final RoomMessageHandler messageHandler;

	DismissDialogTask(RoomMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		messageHandler.roomActivity.dismiss();
	}
}
