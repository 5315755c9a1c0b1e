/*
 * Delayed step that opens the recharge screen by calling the application's openRecharge with 2.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class ShowRechargeTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	ShowRechargeTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		LanveriaApp.getInstance().openRecharge(2);
	}

}
