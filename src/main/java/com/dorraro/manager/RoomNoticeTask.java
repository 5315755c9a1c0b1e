/*
 * Counts room notices. When the user's selected flag is set, it clears the flag and raises the
 * stored room_notice counter, for example from 2 to 3, so later runs do nothing until the flag is
 * set again. processDealFlop schedules it.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;

class RoomNoticeTask extends DelayedTask {
	final RoundMessageHandler roundHandler;

	RoomNoticeTask(RoundMessageHandler paramRoundMessageHandler, int i,
			Object paramObject) {
		super(i, paramObject);
		this.roundHandler = paramRoundMessageHandler;
	}

	@Override
	public void onExecute(int i, Object paramObject) {
		if (UserInfo.getInstance().isSelected()) {
			UserInfo.getInstance().setSelected(false);
			int k = PrefCache.getInt("room_notice", 0) + 1;
			PrefCache.putInt("room_notice", k);
		}
	}
}
