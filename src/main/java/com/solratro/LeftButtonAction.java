package com.solratro;

import static com.solratro.RoomNoticePopupWindow.POPUP_ID;
import static com.solratro.RoomNoticePopupWindow.ROOM_FIVE;
import static com.solratro.RoomNoticePopupWindow.ROOM_FOUR;
import static com.solratro.RoomNoticePopupWindow.ROOM_THREE;
import static com.solratro.RoomNoticePopupWindow.ROOM_TWO;
import static com.solratro.RoomNoticePopupWindow.STATE_ONE;
import static com.solratro.RoomNoticePopupWindow.STATE_ZERO;

import com.lanveria.common.DelayedTask;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

/**
 * Close-button action. It closes both dialogs, then chains on the owner's tag: STATE_ONE goes to
 * seat five; ROOM_TWO goes to seat four if both its hole cards are set, otherwise to seat
 * three. STATE_ZERO only closes.
 */
class LeftButtonAction extends DelayedTask
{
	final RoomNoticePopupWindow owner;

	LeftButtonAction(RoomNoticePopupWindow aOwner, int aMessage, Object aData) {
		super(aMessage, aData);
		owner = aOwner;
	}

	@Override
	public void onExecute(int id, Object data) {
		owner.roomActivity.closeDialog(144);
		owner.roomActivity.closeDialog(POPUP_ID);

		if (owner.tag == STATE_ONE) {
			owner.showNextTip(ROOM_FIVE, STATE_ZERO);
		} else if (owner.tag == ROOM_TWO) {
			PlayerInfo temp = MessageManager.getInstance().getSeat(
					ROOM_FOUR);
			if (temp.getHoleCard1() != -1 && temp.getHoleCard2() != -1) {
				owner.showNextTip(ROOM_FOUR, STATE_ONE);
			} else {
				owner.showNextTip(ROOM_THREE, ROOM_TWO);
			}
		}
	}
}
