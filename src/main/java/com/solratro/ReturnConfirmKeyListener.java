/*
 * Key handler for the return-to-hall confirmation: center or Enter sets the room activity's
 * findRoomMode to 0 and calls requestExit when a socket client exists, and reports those keys as
 * handled even without one; all other keys return false.
 */
package com.solratro;

import android.view.KeyEvent;

import com.lanveria.common.OnKeyHandler;
import com.dorraro.RoomActivity;

class ReturnConfirmKeyListener implements OnKeyHandler {

	final GameMenuPopup menu;

	ReturnConfirmKeyListener(GameMenuPopup menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (((RoomActivity) menu.getActivity()).getSocketClient() != null) {
				((RoomActivity) menu.getActivity()).findRoomMode = 0;
				((RoomActivity) menu.getActivity()).requestExit();
			}
			handled = true;
			break;
		}
		return handled;
	}
}
