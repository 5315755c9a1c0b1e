/*
 * Delayed task that, when run, sends action code 2 with amount 0 and the user's getMtkey value
 * through the owning popup's socket client.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;
import com.lanveria.message.UserInfo;

class PassRequest extends DelayedTask {
	final RoomCountdownPopup owner;
	
	PassRequest(RoomCountdownPopup owner, int key, Object self) {
		super(key, self);
		this.owner = owner;
	}
	
	@Override
	public void onExecute(int key, Object self) {
		owner.roomActivity.getSocketClient().sendAction(2, 0L, UserInfo.getInstance().getMtkey());
	}
}
