/*
 * Sends the one-key login request in the background and turns the reply into codes that onFinished
 * hands to the LoginResultHandler through response.notifyCallback. Some negative mid values in ret
 * end the work early with their own response code and error fields, and any other reply goes
 * through PhpApi.processRetResponse. The response, request and loginResult fields carry state from
 * runInBackground to onFinished and onCancelled.
 */
package com.lanveria.login.lanveria;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One-key login. Error details go into loginResult fields and response.code, and onFinished
 * dispatches them.
 */
class OneKeyLoginTask extends BackgroundTask {

	final LoginController controller;

	private final String verifyCode;
	private final LoginResultHandler loginResult;

	PhpResponse response = new PhpResponse();
	PhpRequest request = new PhpRequest();

	/**
	 * Read once when the task is built; an empty stored value means no APNSToken parameter is
	 * sent.
	 */
	String pushToken = PrefCache.getString("gcm_registered_id", "");

	OneKeyLoginTask(LoginController loginController, String authCode, LoginResultHandler loginResultHandler) {
		controller = loginController;
		verifyCode = authCode;
		loginResult = loginResultHandler;
	}

	@Override
	public void runInBackground() {
		TreeMap params = new TreeMap();
		params.put("fields", 67108863);
		params.put("appid", EnterGameActivity.appId);
		params.put("appkey", EnterGameActivity.appKey);
		params.put("cid", UserInfo.getInstance().getSeatId());
		params.put("deno", PhpRequestHelper.getInstance().getDeviceId());
		if (pushToken != null && !"".equals(pushToken)) {
			params.put("APNSToken", pushToken);

		}
		if (verifyCode != null && !"".equals(verifyCode)) {
			params.put("verifyCode", verifyCode);
		}
		// The autotuisong preference counts as true when unset, which gives ANPSetting 4; a stored
		// false gives 0.
		if (PrefCache.getBooleanObject("autotuisong", Boolean.valueOf(true))) {
			params.put("ANPSetting", "4");
		} else {
			params.put("ANPSetting", "0");
		}
		request.setMode(0);
		request.execute(response, "Members.oneKeyLogin", params, 10000, true, true);
		if (response.code == 0) {
			JSONObject retObject = JsonHelper.getObject(response.json, "ret");
			// A missing ret object skips the mid checks and goes straight to processRetResponse.
			if (retObject != null) {
				// mid defaults to 0 when absent, which matches none of the early-return cases
				// below.
				int mid = JsonHelper.getInt(retObject, "mid", 0);
				// These mid codes return before processRetResponse, so no session data is parsed.
				// -21 and -22 carry a verify image and validConf. -20 puts dec into
				// response.message. -2 sets code -3 and stores dec in errorMessage.
				if (mid == -21 || mid == -22) {
					response.code = 1;
					loginResult.errorMessage = JsonHelper.getString(retObject, "verifyImage", "");
					loginResult.errorCode = mid;
					loginResult.dataArray = JsonHelper.getJsonArray(retObject, "validConf");
					return;
				}
				if (mid == -20) {
					response.code = 1;
					response.message = JsonHelper.getString(retObject, "dec", "");
					loginResult.errorCode = mid; 
					return;
				}
				if (mid == -2) {
					response.code = -3;
					loginResult.errorCode = mid;
					loginResult.errorMessage = JsonHelper.getString(retObject, "dec", "");
					return;
				}
			}
			// A failed parse turns code 0 into -2, so onFinished reports failure even though the
			// server answered.
			if (!PhpApi.processRetResponse(response)) {
				response.code = -2;
			}
		} else {
			// Event 10006 is recorded here only when the request itself returned a non-zero code.
			EventBuffer.addEvent(10006, true);
		}
	}

	@Override
	public void onFinished() {
		response.notifyCallback(loginResult);
	}

	@Override
	public void onCancelled() {
		// Cancelling aborts the pending request, tells the handler with an empty warning and
		// closes the activity.
		if (request != null) {
			request.abort();
		}
		loginResult.onWarning("");
		controller.activity.finish();
	}
}
