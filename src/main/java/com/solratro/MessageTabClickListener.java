package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.view.View;

import com.lanveria.common.ClickFilter;

/**
 * Handles the two message tabs. ClickFilter drops repeated clicks before any slide or request
 * starts.
 */
class MessageTabClickListener implements View.OnClickListener
{

	final MessageCenterPopupWindow messageWindow;

	MessageTabClickListener(MessageCenterPopupWindow messageWindow) {
		this.messageWindow = messageWindow;
	}

	@Override
	public void onClick(View arg0) {
		if (!ClickFilter.isRepeatedClick()) {

			switch (arg0.getId()) {
			case R.id.message_left_tab:
				// The left tab slides to page 1 and loads the inbox. The right tab slides to 0 and
				// loads system messages.
				messageWindow.slideTo(1);

				messageWindow.messageManager.loadSysMessages(new InboxCallback(
						messageWindow));
				break;

			case R.id.message_right_tab:
				messageWindow
						.slideTo(0);

				messageWindow.messageManager.loadUserMessages(new SystemMessageCallback(
						messageWindow));

				break;
			}
		}
	}
}
