/*
 * Shows a popup that puts the number passed in params between three notification strings, using
 * dialog slot 133 like the chips popup.
 */
package com.dorraro.manager;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.DelayedTask;
import com.solratro.MessagePopup;

class SngStandTipTask extends DelayedTask {
	final TableMessageHandler messageHandler;

	SngStandTipTask(TableMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object paramObject) {
		String message = messageHandler.activity.getString(R.string.sng_notification_string_1);
		// params must be an Integer. processSngUserStandInfo passes the value already capped at
		// the room sequence, so 7 with a sequence of 5 shows 5.
		message += " " + (Integer) paramObject + " "
				+ messageHandler.activity.getString(R.string.sng_notification_string_2) + messageHandler.activity.getString(R.string.sng_notification_string_3);
		messageHandler.activity.showDialogAt(133, new MessagePopup(messageHandler.activity, message));
	}
}
