/*
 * Delayed task that shows its param in a message popup with OK and cancel buttons as dialog 133.
 * The back key in that popup goes to BackKeyListener, which requests an exit from the room.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.DelayedTask;
import com.solratro.MessageDialogPopup;

//显示消息弹出框
class ShowMessagePopupTask extends DelayedTask {

	final RoomActivity activity;
	
	ShowMessagePopupTask(RoomActivity activity, int id, Object param)
	{
		super(id, param);

		this.activity = activity;
	}

	@Override
	public void onExecute(int timerId, Object param) 
	{
		// param must be a String or null; any other type throws ClassCastException.
		String message = (String) param;
		MessageDialogPopup popup = new MessageDialogPopup(activity, message, 
				activity.getString(R.string.dialog_ok), activity.getString(R.string.dialog_cancel), new BackKeyListener(this));
		activity.showDialogAt(133, popup);
	}
}
