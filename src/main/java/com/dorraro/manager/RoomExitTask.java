/*
 * Delayed step that asks the handler's RoomActivity to close dialog 101 when it executes.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class RoomExitTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	RoomExitTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		manager.roomActivity.closeDialog(101);
	}
}
