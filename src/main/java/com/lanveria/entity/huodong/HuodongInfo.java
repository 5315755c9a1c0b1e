/*
 * Holds the details of one current activity for an Android Activity and starts the tasks that fill
 * them. loadActivity runs NowActTask, which calls parseActivity and parseShowSubmit; receiveAward
 * runs GetAwardTask, which calls parseReward; loadImage downloads the bitmap at imgUrl. Each parse
 * method reads the response's ret object. When ret is absent, the method sets the response code to
 * -2 and leaves the fields as they were.
 */
package com.lanveria.entity.huodong;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.TaskExecutor;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class HuodongInfo
{
	
	public HuodongInfo(Activity activity)
	{
		this.activity =activity;
	}
	/**
	 * Set by NowActTask from the activity reply and sent back by GetAwardTask.
	 */
	String actId;
	Bitmap image = null;
	private String period;
	private String description;
	private String title;
	String imgUrl;
	private String rewardDesc;
	private int status;
	private long money;
	private int showSubmit;
	/**
	 * Set to true only by a parseActivity call that finds ret, and never reset.
	 */
	private boolean loaded = false;
	private Activity activity;


	public String getPeriod()
	{
		return period;
	}


	public String getDescription()
	{
		return description;
	}


	public String getRewardDesc()
	{
		return rewardDesc;
	}


	public String getTitle()
	{
		return title;
	}


	public Bitmap getImage()
	{
		return image;
	}


	public int getStatus()
	{
		return status;
	}


	public long getMoney()
	{
		return money;
	}


	public boolean isLoaded()
	{
		return loaded;
	}


	public int getShowSubmit()
	{
		return showSubmit;
	}


	public String getImgUrl()
	{
		return imgUrl;
	}


	/**
	 * The callback receives the result of the second request in NowActTask, or the activity
	 * fetch's -2 when no activity was found.
	 */
	public void loadActivity(StatusCallback callback)
	{
		TaskExecutor.runSyncTask(activity,activity.getString(R.string.huodong_content_wait), true,
				new NowActTask(this, callback));
	}


	/**
	 * Relies on imgUrl from parseActivity. LoadImageTask reports through the callback's onStart
	 * whether or not a bitmap was obtained.
	 */
	public void loadImage(StatusCallback callback)
	{
		TaskExecutor.runSyncTask(activity,"", false, new LoadImageTask(this, callback));
	}


	public void receiveAward(StatusCallback callback)
	{
		TaskExecutor.runSyncTask(activity,null, false, new GetAwardTask(this, callback));
	}


	public void parseActivity(PhpResponse result)
	{
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		if (obj == null)
		{
			result.code = -2;
		}
		else
		{
			loaded = true;
			// The times are multiplied by 1000 for Date, so startTime 86400 becomes 86,400,000 ms.
			// The result reads as start-end, with both dates as yyyy/MM/dd in the default time
			// zone.
			long startsAt = JsonHelper.getLong(obj, "startTime", 0L);
			long endsAt = JsonHelper.getLong(obj, "endTime", 0L);
			StringBuffer datetime = new StringBuffer();
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			datetime.append(format.format(new Date(startsAt * 1000))).append("-").append(format.format(new Date(endsAt * 1000)));
			period = datetime.toString();
			description = JsonHelper.getString(obj, "description", "");
			title = JsonHelper.getString(obj, "title", "");
			imgUrl = JsonHelper.getString(obj, "imgurl", null);

		}
	}


	public void parseShowSubmit(PhpResponse result)
	{
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		if (obj == null)
		{
			result.code = -2;
		}
		else
		{
			showSubmit = JsonHelper.getInt(obj, "isShowSubmit", 0);
		}
	}


	public void parseReward(PhpResponse result)
	{
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		if (obj == null)
		{
			result.code = -2;
		}
		else
		{
			rewardDesc = JsonHelper.getString(obj, "dec", "");
			money = JsonHelper.getLong(obj, "money", 0L);
		}
	}
}
