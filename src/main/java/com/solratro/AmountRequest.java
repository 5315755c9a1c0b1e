/*
 * Delayed task that, when run, sends action code 4 with the popup's currentAmount and the user's
 * getMtkey value through the room activity's socket client.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;
import com.lanveria.message.UserInfo;

class AmountRequest extends DelayedTask {
	final RoomCountdownPopup owner;
	
	AmountRequest(RoomCountdownPopup owner, int key, Object self) {
		super(key, self);
		this.owner = owner;
	}
	
	@Override
	public void onExecute(int key, Object self) {
		owner.roomActivity.getSocketClient().sendAction(4, owner.currentAmount, UserInfo.getInstance().getMtkey());
	}
}
