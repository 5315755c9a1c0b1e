/*
 * Countdown for the room reward. Each tick writes the remaining time as text and as milliseconds
 * to RoomStateManager. On finish it sets the onlineReward text and runs a CountdownFinishTask with
 * id 888.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import android.os.CountDownTimer;

import com.lanveria.common.LanveriaApp;
import com.dorraro.message.RoomStateManager;

/**
 * 定时
 */
public class RoomCountdownTimer extends CountDownTimer
{
	
	final RoomActivity activity;
	
	public RoomCountdownTimer(RoomActivity activity, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
	}

	@Override
	public void onFinish() 
	{
		RoomStateManager.getInstance().setStatusText(LanveriaApp.getInstance().getString(R.string.onlineReward));
		CountdownFinishTask timerTask = new CountdownFinishTask(this, 888, null);
		timerTask.execute();
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		String text = "";
		// Builds [h:]mm:ss with the hour unpadded. For example, 3725000 ms is 3725 s, which gives
		// 1: then 02: then 05, so 1:02:05. 45000 ms gives 00:45.
		long timeSec = millisUntilFinished / 1000;
		if (timeSec >= 3600) 
		{
			int hour = (int) (timeSec / 3600);
			timeSec = timeSec % 3600;
			text += hour + ":";
		}
		if (timeSec >= 60) 
		{
			int min = (int) (timeSec / 60);
			timeSec = timeSec % 60;
			if (min >= 10) 
			{
				text += min + ":";
			} 
			else 
			{
				text += "0" + min + ":";
			}
		} 
		else 
		{
			text += "0" + "0" + ":";
		}
		if (timeSec >= 10) 
		{
			text += timeSec;
		} 
		else 
		{
			text += "0" + timeSec;
		}

		RoomStateManager.getInstance().setStatusText(text);
		RoomStateManager.getInstance().setLastHeartbeat(millisUntilFinished);
	}

}
