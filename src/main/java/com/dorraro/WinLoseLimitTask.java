/*
 * Background task that sends a win/lose limit value to the server through Tables.winAndLoseLimit
 * with a 15-second timeout. A debug message is logged only when the response code is 0, ret is
 * present and its result is not 1. Every other outcome, including a failed request, passes
 * silently. onFinished and onCancelled do nothing.
 */
package com.dorraro;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class WinLoseLimitTask extends BackgroundTask {

	final RoomActivity 		activity;
	/**
	 * Boxed, so it may be null; it goes into the request parameters unchanged.
	 */
	private final Long 	value;
	
	WinLoseLimitTask(RoomActivity activity, Long value) {
		
		this.activity 	= activity;
		this.value 		= value;
	}

	@Override
	public void runInBackground() 
	{
		PhpResponse result 				= new PhpResponse();
		TreeMap<String, Object> params 	= new TreeMap<String, Object>();
		params.put("value", value);
		PhpRequest request 				= new PhpRequest();
		request.setMode(0);
		request.execute(result, "Tables.winAndLoseLimit", params, 15 * 1000);
		if (result.code == 0) 
		{
			JSONObject ret = JsonHelper.getObject(result.json, "ret");
			if (ret != null) 
			{
				int code = JsonHelper.getInt(ret, "result", 0);
				if (code != 1) 
				{
					AppLogger.logDebugMessage(activity, "上传输赢数失败");
				}
			}
		}
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onCancelled() {
		
	}

}
