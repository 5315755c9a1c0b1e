/*
 * A DelayedTask whose run step does nothing; it keeps the RoomMessageHandler and passes the widget
 * id and params to DelayedTask.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

/**
 * Task that does nothing when run.
 */
class EmptyTask extends DelayedTask {
	final RoomMessageHandler messageHandler;

	EmptyTask(RoomMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
	}
}
