/*
 * Delayed task that sends action code 4 with the Long passed as self (the player's money plus bet)
 * through the popup's socket client.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;
import com.lanveria.message.UserInfo;

class RaiseRequest extends DelayedTask {
	final RoomCountdownPopup owner;
	
	RaiseRequest(RoomCountdownPopup owner, int key, Object self) {
		super(key, self);
		this.owner = owner;
	}
	
	@Override
	public void onExecute(int key, Object self) {
		owner.roomActivity.getSocketClient().sendAction(4, (Long)self, UserInfo.getInstance().getMtkey());
	}
}
