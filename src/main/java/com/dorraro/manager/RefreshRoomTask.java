/*
 * Delayed step that calls onRoomRefresh on the handler's RoomActivity when it executes.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class RefreshRoomTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	RefreshRoomTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		manager.roomActivity.onRoomRefresh();
	}
}
