/*
 * Delayed top-up that buys the gap between the buy-in amount and the player's stack over the room
 * socket, then resets RoomStateManager's visible flag.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.DelayedTask;
import com.lanveria.common.utils.PrefCache;
import com.dorraro.message.RoomStateManager;

class AutoBuyChipTask extends DelayedTask {
	final RoomMessageHandler manager;
	
	AutoBuyChipTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		// Buys the gap between the two stored values; ownStack < buyInAmount keeps it
		// positive, e.g. 3000 and 1000 buy 2000.
		long buyInAmount = RoomStateManager.getInstance().getBuyInAmount();
		long ownStack = RoomStateManager.getInstance().getOwnStack();
		// 为0时仅在未开启自动买入时补充
    	if (RoomStateManager.getInstance().isVisible()
    		&& (ownStack < buyInAmount)
    		&& ((ownStack != 0) || (!PrefCache.getBooleanObject("autobuychip", false)))) {
    		// A zero stack buys only when the autobuychip preference is off, so a stack of 0
    		// against a buy-in of 3000 with the preference on buys nothing.
    		AppLogger.enqueueInfo("good", "输钱了：buy" + buyInAmount + "userMoney:" + ownStack + "buy-userMoney:" + (buyInAmount - ownStack));
    		manager.roomActivity.getSocketClient().buyChips(buyInAmount - ownStack);
    		// After a buy, visible stays true only while a refresh is reported, and this flag
    		// gates the next run.
    		if (RoomStateManager.getInstance().isRefreshing()) {
        		RoomStateManager.getInstance().setVisible(true);
        	} else {
        		RoomStateManager.getInstance().setVisible(false);
        	}
    	}
	}

}
