/*
 * Loads the activity list for HuodongManager and then asks about the award of the first activity.
 * The list JSON comes from the huodong_zhuanpan PrefCache entry when one is stored, otherwise from
 * an Act.getNowAct request; either way it goes through parseContent. When the ret array has
 * entries, an Act.getAward request with isGetAward 0 is sent for the first list item. That reply
 * is parsed only if its code is 0, and only that award response reaches the callback in
 * onFinished.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InitHuodongTask extends BackgroundTask
{
	final HuodongManager owner;
	private final StatusCallback callback;
	PhpResponse nowActResult = new PhpResponse();
	PhpResponse awardResult = new PhpResponse();
	PhpRequest nowActRequest = new PhpRequest();
	PhpRequest awardRequest = new PhpRequest();
	/**
	 * Both preference values are read when the task object is built, not when it runs.
	 */
	String version = PrefCache.getString("huodong_version", "");
	String jsonStr = PrefCache.getString("huodong_zhuanpan", "");

	InitHuodongTask(HuodongManager owner, StatusCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void runInBackground()
	{
		AppLogger.logDebugMessage(this, "jsonStr:" + jsonStr);
		if (!jsonStr.equals(""))
		{
			try
			{
				// A cached string that is not valid JSON is only printed, and this branch leaves
				// nowActResult.json unset before parseContent reads it.
				this.owner.rawObject = new JSONObject(jsonStr);
				nowActResult.json = this.owner.rawObject;
				AppLogger.logDebugMessage(this, "inithuodongData huodongData.obj:" + nowActResult.json);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			TreeMap<String, Object> nowActData = new TreeMap<String, Object>();
			nowActData.put("isNew", Integer.valueOf(1));
			nowActData.put("allowLottery", Integer.valueOf(1));
			nowActData.put("allowType", "0|1|2|3");
			nowActData.put("actVer", "2.1");
			if (!version.equals(""))
				nowActData.put("aVersion", version);
			nowActRequest.setMode(0);
			nowActRequest.execute(nowActResult, "Act.getNowAct", nowActData, PHPCMDConstants.Act_getNowAct_TIMEOUT);
		}
		this.owner.parseContent(nowActResult);
		// For this login method, createFreeEntry's fixed entry is appended when the sign-in day
		// count is exactly 1; this also moves owner.current to that entry.
		if (LanveriaApp.getLoginMethod() == LoginMethod.SINA)
		{
			long time = UserInfo.getInstance().getSignInDays();
			if (time == 1)
			{
				owner.list.add(owner.createFreeEntry());
			}
		}
		JSONArray arr = JsonHelper.getJsonArray(nowActResult.json, "ret");
		if ((arr != null) && (arr.length() > 0)) {
			TreeMap<String, Object> awardData = new TreeMap<String, Object>();
			// parseContent already sorted the list, so this is its first item after sorting.
			awardData.put("actID", ((HuodongItem) this.owner.list.get(0)).actId);
			awardData.put("isGetAward", Integer.valueOf(0));
			awardData.put("actVer", "2.1");
			if (!this.version.equals(""))
				awardData.put("aVersion", this.version);
			awardRequest.setMode(0);
			awardRequest.execute(awardResult, "Act.getAward", awardData, PHPCMDConstants.Act_getAward_TIMEOUT);
			if (awardResult.code == 0)
				this.owner.parseRewardData(awardResult);
		} else {
			LanveriaApp.getLoginMethod();
			this.nowActResult.code = 0;
		}
	}

	@Override
	public void onFinished() {
		awardResult.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
		if (nowActRequest != null) {
			nowActRequest.abort();
		}
		if (awardRequest != null) {
			awardRequest.abort();
		}
		callback.onWarning("");
	}
}
