/*
 * Key handler for the stand confirmation: center or Enter asks the room activity's socket client
 * to stand up when a client exists and reports the key as handled either way; all other keys
 * return false.
 */
package com.solratro;

import android.view.KeyEvent;

import com.lanveria.common.OnKeyHandler;
import com.dorraro.RoomActivity;

class StandKeyListener implements OnKeyHandler {

	final GameMenuPopup menu;

	StandKeyListener(GameMenuPopup menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (((RoomActivity) menu.getActivity()).getSocketClient() != null) {
				((RoomActivity) menu.getActivity()).getSocketClient().standUp();
			}
			handled = true;
			break;
		}
		return handled;
	}
}
