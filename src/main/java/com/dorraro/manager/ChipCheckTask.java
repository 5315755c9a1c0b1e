/*
 * Delayed check that schedules ShowBuyChipDialogTask 2000 ms later once RoomStateManager reports
 * the player ready, passing itself so the dialog task can reach the room handler.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.dorraro.message.RoomStateManager;

class ChipCheckTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	ChipCheckTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
    	// 检查是否已经准备
        if (RoomStateManager.getInstance().isReady()) {
        	// 2秒后弹出提示浮窗
        	new ShowBuyChipDialogTask(this, 489, "").executeDelayed(2000);
        }
	}
}
