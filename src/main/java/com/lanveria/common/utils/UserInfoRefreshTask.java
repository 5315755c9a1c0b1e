/*
 * Background task behind UserInfoRefresher: runInBackground asks the server for the user's money
 * and stores it in UserInfo, and onFinished passes the same response object to the callback.
 */
package com.lanveria.common.utils;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Fetches mmoney with "Misc.getUserField"; the money is kept only when ret.result is "1" and the
 * amount is not zero. The callback is dispatched either way.
 */
class UserInfoRefreshTask extends BackgroundTask {

	private final StatusCallback callback;

	/**
	 * Shared by runInBackground and onFinished; execute fills its code and json, and onFinished
	 * reports whatever they hold.
	 */
	PhpResponse response = new PhpResponse();

	UserInfoRefreshTask(StatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("uid", UserInfo.getInstance().getMid());
		params.put("fields", 134222852);
		PhpRequest request = new PhpRequest();
		request.setRetries(0);
		request.execute(response, "Misc.getUserField", params, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		// Only code 0 leads to parsing; any other code leaves the stored money unchanged, but
		// onFinished still notifies the callback with that response.
		if (response.code == 0) {
			JSONObject ret = JsonHelper.getObject(response.json, "ret");
			if (ret != null && JsonHelper.getString(ret, "result", "0").equals("1")) {
				long money = DisplayUtils.getLong(JsonHelper.getString(ret, "mmoney", ""));
				if (money != 0) {
					UserInfo.getInstance().setMoney(money);
				}
			}
		}
	}

	@Override
	public void onFinished() {
		// Runs even when parsing was skipped, so the callback always sees the request outcome.
		response.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
	}
}
