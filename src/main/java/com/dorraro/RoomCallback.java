/*
 * Status callback for entering a room. onStart raises the user's score sum to a minimum, then
 * connects. onStatus, onMessage, onError and onStop each record event 10020, show a message and go
 * back. onWarning only goes back.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;

/**
 * 房间回调
 */
public class RoomCallback implements StatusCallback {

	final RoomActivity activity;
	
	public RoomCallback(RoomActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onStatus(int code, String msg) 
	{
		EventBuffer.addEvent(10020, true);
		// Only onStatus shows the text it receives; the other failure paths show the atthetable
		// string instead.
		LanveriaApp.getInstance().showMessage(msg);
		activity.back();
	}

	@Override
	public void onMessage(String msg) 
	{
		EventBuffer.addEvent(10020, true);
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.atthetable));
		activity.back();
	}

	@Override
	public void onStart() 
	{
		// The minimum depends on orientation: 130 scaled to screen height in portrait, 180 scaled
		// to width otherwise. A larger sum is kept as it is.
		if (LanveriaApp.getInstance().isPortraitOrientation()) 
		{
			if (UserInfo.getInstance().getScoreSum() <= DisplayUtils.scaleHeight(130)) 
			{
				UserInfo.getInstance().setScoreSum(DisplayUtils.scaleHeight(130));
			}
		} 
		else 
		{
			if (UserInfo.getInstance().getScoreSum() <= DisplayUtils.scaleWidth(180)) 
			{
				UserInfo.getInstance().setScoreSum(DisplayUtils.scaleWidth(180));
			}
		}
		activity.connect();
	}

	@Override
	public void onError(String msg) 
	{
		EventBuffer.addEvent(10020, true);
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.atthetable));
		activity.back();
	}

	@Override
	public void onStop() 
	{
		EventBuffer.addEvent(10020, true);
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.atthetable));
		activity.back();
	}

	@Override
	public void onWarning(String msg) 
	{
        activity.back();
	}

}
