/*
 * Delayed toast for too few chips. It replaces every "*" in the aiRoom_msg5 text with money, so
 * 500 gives "500". It is skipped once the room activity is finishing.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.simpletexascn.tv.R;

class InsufficientChipsTask extends DelayedTask {
	final RoomMessageHandler manager;
	private final long money;
	
	InsufficientChipsTask(RoomMessageHandler manager, int what, Object obj, long money) {
		super(what, obj);
		this.manager = manager;
		this.money = money;
	}

	@Override
	public void onExecute(int what, Object obj) {
		// 如果弹出窗口要有完全退出了，则取消显示
		if (!manager.roomActivity.isFinishing()) {
			LanveriaApp.getInstance().showToast(
				manager.roomActivity.getString(R.string.aiRoom_msg5).
					replace("*", money + ""));
		}
	}
	
}
