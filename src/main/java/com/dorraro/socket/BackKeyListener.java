/*
 * Key handler for the back-prompt popup. Pressing centre or Enter calls back() on the room
 * activity that the owning prompt handler reaches through its socket.
 */
package com.dorraro.socket;

import android.view.KeyEvent;

import com.lanveria.common.OnKeyHandler;

class BackKeyListener implements OnKeyHandler {

	final BackPromptHandler owner;

	BackKeyListener (final BackPromptHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				owner.roomSocket.activity.back();
				break;

			default:
				break;
		}
		// Returns false for every key, including the two it acts on.
		return false;
	}
}
