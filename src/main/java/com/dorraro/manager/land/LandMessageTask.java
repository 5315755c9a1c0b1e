/*
 * A delayed task that, when executed, shows a MessageDialogPopup through showDialogAt with id 133,
 * using its data string as the message, exit-room and cancel labels, and a LandBackKeyListener for
 * key presses.
 */
package com.dorraro.manager.land;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.DelayedTask;
import com.solratro.MessageDialogPopup;
import com.dorraro.RoomActivity;

class LandMessageTask extends DelayedTask {
	private final RoomActivity activity;

	LandMessageTask(int id, Object data, RoomActivity activity) {
		super(id, data);
		this.activity = activity;
	}

	@Override
	public void onExecute(int id, Object data) {
		// The task data must be a String, which LandTouchHandler supplies from a string resource.
		String msg = (String) data;
		RoomActivity localRoomScreen = this.activity;
		RoomActivity localRoomScreen2 = this.activity;
		localRoomScreen.showDialogAt(133, new MessageDialogPopup(this.activity, msg, localRoomScreen2.getString(R.string.room_message_exit_room), this.activity.getString(R.string.common_message_cancel),
				new LandBackKeyListener(this, this.activity)));
	}
}
