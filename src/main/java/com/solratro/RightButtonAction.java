package com.solratro;

import static com.solratro.RoomNoticePopupWindow.POPUP_ID;
import static com.solratro.RoomNoticePopupWindow.ROOM_FOUR;
import static com.solratro.RoomNoticePopupWindow.ROOM_THREE;
import static com.solratro.RoomNoticePopupWindow.ROOM_TWO;
import static com.solratro.RoomNoticePopupWindow.STATE_ONE;
import static com.solratro.RoomNoticePopupWindow.STATE_ZERO;

import com.lanveria.common.DelayedTask;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

/**
 * Right-button action. It closes both dialogs. STATE_ZERO goes to seat four if both its hole
 * cards are set, otherwise to seat three. STATE_ONE goes to seat three, and ROOM_TWO only closes.
 */
class RightButtonAction extends DelayedTask
{
	final RoomNoticePopupWindow owner;
	RightButtonAction(RoomNoticePopupWindow aOwner, int aMessage, Object aData) {
		super(aMessage, aData);
		owner = aOwner;
	}

	@Override
	public void onExecute(int id, Object data) {
		owner.roomActivity.closeDialog(144);
		owner.roomActivity.closeDialog(POPUP_ID);

		if (owner.tag == STATE_ZERO) {
			PlayerInfo tempInfo = MessageManager.getInstance()
					.getSeat(ROOM_FOUR);
			if (tempInfo.getHoleCard1() != -1
					&& tempInfo.getHoleCard2() != -1) {
				owner.showNextTip(ROOM_FOUR, STATE_ONE);
			} else {
				owner.showNextTip(ROOM_THREE, ROOM_TWO);
			}
		} else if (owner.tag == STATE_ONE) {
			owner.showNextTip(ROOM_THREE, ROOM_TWO);
		}

	}
}
