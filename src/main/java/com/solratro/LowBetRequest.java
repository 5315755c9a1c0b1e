/*
 * Delayed task that, when run, sends action code 3 with the popup's fixedAmount (the call amount)
 * and the user's getMtkey value through the socket client.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;
import com.lanveria.message.UserInfo;

class LowBetRequest extends DelayedTask {
	final RoomCountdownPopup owner;
	
	LowBetRequest(RoomCountdownPopup owner, int key, Object self) {
		super(key, self);
		this.owner = owner;
	}
	@Override
	public void onExecute(int key, Object self) {
		owner.roomActivity.getSocketClient().sendAction(3, owner.fixedAmount, UserInfo.getInstance().getMtkey());
	}
}
