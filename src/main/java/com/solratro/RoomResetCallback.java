/*
 * Task run from the notice popup's center/enter key at level 3; it sets findRoomMode and
 * entrySource to 0 before asking the room activity to exit.
 */
package com.solratro;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class RoomResetCallback extends DelayedTask
{
	final RoomNoticePopupWindow owner;
	RoomResetCallback(RoomNoticePopupWindow aOwner, int aMessage, Object aData) {
		super(aMessage, aData);
		owner = aOwner;
	}

	@Override
	public void onExecute(int id, Object data) {
		owner.roomActivity.findRoomMode = 0;
		LanveriaApp.entrySource = 0;
		owner.roomActivity.requestExit();
	}
}
