/*
 * Delayed step that sends a tip of 1 over the room's socket client; nothing is sent while that
 * client is null.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class ShowTipTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	ShowTipTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		if (manager.roomActivity.socketClient != null) {
			manager.roomActivity.socketClient.sendTip(1);
		}
	}

}
