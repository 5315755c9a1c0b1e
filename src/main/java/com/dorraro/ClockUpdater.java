/*
 * Runnable that writes the current time to timerText as hours and minutes. It then reposts the
 * activity's delayedStartTask after 1000 ms, even when timerText is null.
 */
package com.dorraro;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 更新时间
 */
class ClockUpdater implements Runnable 
{
	
	final RoomActivity activity;
	
	ClockUpdater(RoomActivity activity) 
	{

		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		if (activity.timerText != null) 
		{
			Date d = new Date(System.currentTimeMillis());
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(d);

			int hour = c.get(Calendar.HOUR_OF_DAY);
			int min = c.get(Calendar.MINUTE);
			int sec = c.get(Calendar.SECOND);

			String h = String.valueOf(hour);
			String m = String.valueOf(min);
			// The separator blinks: even seconds give a space and odd seconds a colon.
			String split = (sec % 2) == 0 ? " " : ":";

			// Pads single digits, e.g. 9:05 at an odd second shows 09:05.
			if (hour <= 9) 
			{
				h = "0" + h;
			}

			if (min <= 9) 
			{
				m = "0" + m;
			}

			activity.timerText.setText(h + split + m);
		}
		activity.mHandler.postDelayed(activity.delayedStartTask, 1000);
	}
}
