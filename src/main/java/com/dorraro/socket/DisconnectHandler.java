/*
 * Delayed task that, when run, dismisses the app-wide progress dialog held by LanveriaApp, and
 * nothing else.
 */
package com.dorraro.socket;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class DisconnectHandler extends DelayedTask {

	final RoomSocket roomSocket;

	DisconnectHandler (RoomSocket roomSocket, final int messageType,
			final Object messageData) {
		super(messageType, messageData);
		this.roomSocket = roomSocket;
	}

	@Override
	public void onExecute(final int messageType, final Object messageData) {
		LanveriaApp.getInstance().dismissProgressDialog();
	}
}
