/*
 * Delayed task that turns a connection error code into a toast. Codes 1 to 4 show the local
 * network error text unless RoomSocket reports a user close. Code -2 always shows the server
 * connect error text. Any other code shows nothing.
 */
package com.dorraro.socket;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class ConnectErrorHandler extends DelayedTask {
	/**
	 * The reason code given to the constructor, which picks the message in onExecute.
	 */
	private final int errorType;

	final RoomSocket roomSocket;

	ConnectErrorHandler (RoomSocket roomSocket, final int messageType, final Object messageData,
			final int errorReason) {
		super(messageType, messageData);
		this.roomSocket = roomSocket;
		errorType = errorReason;
	}

	@Override
	public void onExecute(final int messageType, final Object messageData) {
		String errorMessage = "";

		switch (this.errorType) {
			case 1:
				if (!RoomSocket.isClosedByUser()) {
					errorMessage = LanveriaApp.getInstance().getString(
							R.string.msg_local_network_error);
				}
				break;
			case 2:
				if (!RoomSocket.isClosedByUser()) {
					errorMessage = LanveriaApp.getInstance().getString(
							R.string.msg_local_network_error);
				}
				break;
			case 3:
				if (!RoomSocket.isClosedByUser()) {
					errorMessage = LanveriaApp.getInstance().getString(
							R.string.msg_local_network_error);
				}
				break;
			case 4:
				if (!RoomSocket.isClosedByUser()) {
					errorMessage = LanveriaApp.getInstance().getString(
							R.string.msg_local_network_error);
				}
				break;
			case -2:
				errorMessage = LanveriaApp.getInstance().getString(
						R.string.msg_server_connect_error);
				break;

			default:
				break;
		}

		// An empty message, from a user close or an unknown code, means no toast is shown.
		if (errorMessage.length() > 0) {
			LanveriaApp.getInstance().showToast(errorMessage);
		}
	}
}
