/*
 * Shows a popup announcing chips given to the user, made from the award string and the amount
 * passed as params. TableMessageHandler runs it when a chip grant targets the user's own seat.
 */
package com.dorraro.manager;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.solratro.MessagePopup;

/**
 * Shows a popup with the amount of chips given to the user.
 */
class ChipsPopupTask extends DelayedTask {
	final TableMessageHandler messageHandler;

	ChipsPopupTask(TableMessageHandler messageHandler, int widgetId, Object params) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		// params must be an Integer; a value of 500 appends "$500" to the award text.
		String amountStr = "$" + (Integer) params;
		messageHandler.activity.showDialogAt(133, new MessagePopup(messageHandler.activity,
				LanveriaApp.getInstance().getString(R.string.sng_awards) + amountStr));
	}
}
