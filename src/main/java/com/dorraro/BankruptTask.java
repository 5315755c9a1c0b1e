/*
 * Delayed task that records event 14018 and then opens the bankrupt dialog. Each run builds a
 * fresh BankruptManager and a BankruptDialogHandler of kind 1 for the activity. It links the
 * handler to the manager, then has the manager show it with the atonce string and false.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.DelayedTask;
import com.lanveria.common.upload.EventBuffer;
import com.dorraro.bankrupt.BankruptDialogHandler;
import com.dorraro.bankrupt.BankruptManager;

//判断是否破产
class BankruptTask extends DelayedTask {

	final RoomActivity activity;
	
	BankruptTask(RoomActivity activity, int id, Object param)
	{
		super(id, param);

		this.activity = activity;
	}

	@Override
	public void onExecute(int timerId, Object param) 
	{
    	EventBuffer.addEvent(14018, false);
		BankruptManager bankruptManager = new BankruptManager(activity);
		BankruptDialogHandler bankruptDialogHandler = new BankruptDialogHandler(activity, 1);
		bankruptDialogHandler.setManager(bankruptManager);
		bankruptManager.showBankrupt(activity.getString(R.string.atonce), bankruptDialogHandler, false);
	}
}
