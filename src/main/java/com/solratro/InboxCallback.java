/*
 * Handles the result of loading system messages for the message center; the announcement tab's
 * click handler passes it in. Every outcome sets the two tab text colors the same way, the reverse
 * of SystemMessageCallback. onStart reads the loaded list from messageManager and shows it through
 * MessageListAdapter. An empty result and each failure callback instead clear messages and show
 * the empty-list adapter over listItems. Failures show either the server's text or a local string,
 * depending on shouldShowServerMessage.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.widget.ArrayAdapter;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;

class InboxCallback implements StatusCallback
{

	final MessageCenterPopupWindow messageWindow;

	InboxCallback(MessageCenterPopupWindow messageWindow) {
		this.messageWindow = messageWindow;
	}

	@Override
	public void onError(String message) {
		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		// Clearing messages matters because MessageListAdapter.getView reads its rows from this
		// shared field, not from its own list.
		messageWindow.messages = null;

		if (LanveriaApp.getInstance().shouldShowServerMessage()) {
			LanveriaApp.getInstance().showMessage(message);
		} else {
			LanveriaApp.getInstance().showMessage(
					messageWindow.getString(R.string.net_error));
		}

		// The plain ArrayAdapter over listItems replaces the message list's adapter, so the list
		// stops showing rows from an earlier load.
		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));
	}

	@Override
	public void onStatus(int aParamInt, String aParamString) {

		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		messageWindow.messages = null;

		LanveriaApp
				.getInstance()
				.showMessage(
						messageWindow
								.getString(R.string.kk_message_get_message_center));

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));

	}

	@Override
	public void onWarning(String aParamString) {

		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		messageWindow.messages = null;

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));
	}

	@Override
	public void onStart() {

		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		UserInfo.getInstance().setGradeLevel(0);

		messageWindow.messages = messageWindow.messageManager.getMessageList();

		// A null list and an empty list both fall back to the empty-list adapter; messages keeps
		// whatever getMessageList returned, which may be null.
		if ((messageWindow.messages == null)
				|| (messageWindow.messages.size() <= 0)) {
			AppLogger.enqueueDebug("DEBUG", "消息为空");
			messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
					R.layout.message_empty_list_item, messageWindow.listItems));
		} else {
			messageWindow.messageList.setAdapter(new MessageListAdapter(
					messageWindow, messageWindow, messageWindow.messages));

			// The list becomes focusable only with two or more messages; with one message it keeps
			// its existing state. setItemsCanFocus(false) keeps focus on the list rather than on
			// views inside the rows.
			if (messageWindow.messages.size() > 1) {
				messageWindow.messageList.setFocusable(true);
			}
			messageWindow.messageList.setItemsCanFocus(false);
		}
	}

	@Override
	public void onMessage(String message) {
		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		messageWindow.messages = null;

		if (LanveriaApp.getInstance().shouldShowServerMessage()) {
			LanveriaApp.getInstance().showMessage(message);
		} else {
			LanveriaApp.getInstance().showMessage(
					messageWindow.getString(R.string.kk_get_msg_xbd_fail));
		}

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));

	}

	@Override
	public void onStop() {
		messageWindow.leftTab.setTextColor(-8606721);

		messageWindow.rightTab.setTextColor(-1);

		messageWindow.messages = null;

		LanveriaApp
				.getInstance()
				.showMessage(
						messageWindow
								.getString(R.string.kk_message_get_message_center));

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));

	}
}
