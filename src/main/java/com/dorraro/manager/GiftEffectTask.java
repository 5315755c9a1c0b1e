/*
 * Delayed gift display. It always shows a chat bubble with the message at chairId, then plays the
 * gift animation at that chair only when StringTable maps giftId to a positive value.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.dorraro.animation.ExpressionGIFView;
import com.dorraro.config.StringTable;

class GiftEffectTask extends DelayedTask {
	final RoomMessageHandler manager;
	private final int chairId;
	private final String message;
	private final int giftId;
	
	GiftEffectTask(RoomMessageHandler manager, int what, Object obj, int chairId, String message, final int giftId) {
		super(what, obj);
		this.manager = manager;
		this.chairId = chairId;
		this.message = message;
		this.giftId = giftId;
	}

	@Override
	public void onExecute(int what, Object obj) {
		manager.roomActivity.showChatBubble(chairId, message);
		if (StringTable.lookupIndexValue(this.giftId) > 0) {
			ExpressionGIFView.ofActivity(manager.roomActivity).playGift(this.giftId, chairId, 0);
		}
	}
	
}
