/*
 * Handles the result of loading the user's own messages; the my-message tab's click handler passes
 * it in. It mirrors InboxCallback, with the two tab colors swapped and setTipCount(0) called on
 * start in place of setGradeLevel(0). onStart shows the loaded list through MessageListAdapter.
 * Every other outcome clears messages and shows the empty-list adapter, and the failure callbacks
 * show either the server's text or a local string, depending on shouldShowServerMessage.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.widget.ArrayAdapter;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;

class SystemMessageCallback implements StatusCallback
{

	final MessageCenterPopupWindow messageWindow;

	SystemMessageCallback(MessageCenterPopupWindow messageWindow) {
		this.messageWindow = messageWindow;
	}

	@Override
	public void onError(String message) {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

		// messages is cleared because MessageListAdapter.getView reads rows from this field; the
		// adapter swap below then stops the list from drawing from it.
		messageWindow.messages = null;

		if (LanveriaApp.getInstance().shouldShowServerMessage()) {
			LanveriaApp.getInstance().showMessage(message);
		} else {
			LanveriaApp
					.getInstance()
					.showMessage(
							messageWindow
									.getString(R.string.net_error));

		}
		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));

	}

	@Override
	public void onStatus(int aParamInt, String aParamString) {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

		messageWindow.messages = null;

		// Unlike InboxCallback.onStatus, this status path can show the server's own string when
		// shouldShowServerMessage allows it.
		if (LanveriaApp.getInstance().shouldShowServerMessage()) {
			LanveriaApp.getInstance().showMessage(aParamString);
		} else {
			LanveriaApp
					.getInstance()
					.showMessage(
							messageWindow
									.getString(R.string.kk_message_get_message_center));
		}

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));

	}

	@Override
	public void onMessage(String message) {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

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
	public void onWarning(String aParamString) {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

		messageWindow.messages = null;

		messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
				R.layout.message_empty_list_item, messageWindow.listItems));
	}

	@Override
	public void onStart() {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

		UserInfo.getInstance().setTipCount(0);

		messageWindow.messages = messageWindow.messageManager.getMessageList();

		// The test is the inverse of InboxCallback's: a non-null, non-empty list gets
		// MessageListAdapter, and anything else gets the empty-list adapter.
		if ((messageWindow.messages != null)
				&& (messageWindow.messages.size() > 0)) {
			messageWindow.messageList.setAdapter(new MessageListAdapter(
					messageWindow, messageWindow, messageWindow.messages));

			// The list becomes focusable only with two or more messages, and
			// setItemsCanFocus(false) keeps focus on the list rather than on row children.
			if (messageWindow.messages.size() > 1) {
				messageWindow.messageList.setFocusable(true);
			}
			messageWindow.messageList.setItemsCanFocus(false);
		} else {
			AppLogger.enqueueDebug("DEBUG", "消息为空");
			messageWindow.messageList.setAdapter(new ArrayAdapter(messageWindow,
					R.layout.message_empty_list_item, messageWindow.listItems));
		}
	}

	@Override
	public void onStop() {
		messageWindow.leftTab.setTextColor(-1);

		messageWindow.rightTab.setTextColor(-8606721);

		// onStop ends the load without data: it clears messages, shows the
		// kk_message_get_message_center string and swaps in the empty-list adapter.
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
