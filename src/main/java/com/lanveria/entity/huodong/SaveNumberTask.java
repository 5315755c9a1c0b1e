/*
 * Submits a number for the current event in the background. It sends the number, with
 * UserInfo.appTag as actID, to Act.saveUserInfo. When the reply holds a ret object, ret.result is
 * copied into UserInfo.tableCount and ret.dec into UserInfo.appVersion. onFinished passes the
 * response to the caller's StatusCallback through notifyCallback without checking the result, so
 * the callback decides what success means.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class SaveNumberTask extends BackgroundTask {
	final HuodongManager owner;

	private final StatusCallback callback;
	private final String number;

	PhpResponse response = new PhpResponse();
	PhpRequest requester = new PhpRequest();

	/**
	 * Field initializer, so the preference is read when the task is constructed, not when it runs.
	 */
	String huodongMid = PrefCache.getString("huodong_mid", "");

	SaveNumberTask(HuodongManager owner, String number, StatusCallback callback) {
		this.owner = owner;
		this.number = number;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("number", number);
		parameters.put("actID", UserInfo.getInstance().appTag);
		requester.setMode(0);
		requester.execute(response, "Act.saveUserInfo", parameters, PHPCMDConstants.Act_saveUserInfo_TIMEOUT);
		JSONObject ret = JsonHelper
				.getObject(response.json, "ret");
		// The response code is not checked first. Only the presence of ret decides whether
		// UserInfo changes; a missing result becomes 0 and a missing dec an empty string.
		if (ret != null) {
			UserInfo.getInstance().tableCount = JsonHelper.getInt(ret,
					"result", 0);
			UserInfo.getInstance().appVersion = JsonHelper.getString(ret,
					"dec", "");
		}
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onFinished() {
		response.notifyCallback(callback);
	}
}
