/*
 * Delayed task that, when run, shows a message popup with the back-prompt text on the room
 * activity through showDialogAt with id 133, and routes the popup's keys to a BackKeyListener.
 */
package com.dorraro.socket;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.solratro.MessagePopup;

class BackPromptHandler extends DelayedTask {

	final RoomSocket roomSocket;

	BackPromptHandler (RoomSocket roomSocket, final int messageType,
			final Object messageData) {
		super(messageType, messageData);
		this.roomSocket = roomSocket;
	}

	@Override
	public void onExecute(final int messageType, final Object messageData) {
		// The listener is given this handler so that it can reach roomSocket.activity when the
		// user confirms.
		roomSocket.activity.showDialogAt(
				133,
				new MessagePopup(roomSocket.activity, LanveriaApp
						.getInstance().getString(R.string.back_prompt),
						new BackKeyListener(this)));
	}
}
