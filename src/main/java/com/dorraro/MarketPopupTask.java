package com.dorraro;

import android.content.Intent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.entity.market.sina.NewMarketPopWindow;

//弹出市场
class MarketPopupTask extends DelayedTask {

	final RoomActivity activity;
	
	MarketPopupTask(RoomActivity activity, int id, Object param)
	{
		super(id, param);

		this.activity = activity;
	}

	/**
	 * Opens the market screen and records that it was opened, then shows the retry dialog over
	 * this activity.
	 */
	@Override
	public void onExecute(int timerId, Object param) 
	{
		Intent intent = new Intent(activity, NewMarketPopWindow.class);
		activity.startActivity(intent);
		LanveriaApp.getInstance().marketOpened = true;
		activity.showRetryDialog();
	}
}
