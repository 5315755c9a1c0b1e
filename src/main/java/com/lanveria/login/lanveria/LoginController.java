/*
 * Starts the two login flows and loads extra user fields after a normal login. loginWithCallback
 * runs a LoginTask and oneKeyLogin runs a OneKeyLoginTask through TaskExecutor.runSyncTask, and
 * each task keeps this controller. The activity field is shared with both tasks, which call finish
 * on it when cancelled, so it must be set before a task starts.
 */
package com.lanveria.login.lanveria;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {

	EnterGameActivity activity;

	private boolean autoRetry = true;

	public LoginController(EnterGameActivity enterGameActivity) {
		activity = enterGameActivity;
	}

	/**
	 * Blocking server call, run from LoginTask's background work only after load-init returns 0,
	 * that copies fields of the ret object into the UserInfo singleton. A non-zero response code
	 * leaves UserInfo untouched. babyFace is read with getString, so if it is absent a
	 * JSONException skips every later update, while the other keys fall back to defaults.
	 */
	final void fetchUserFields() {
		PhpRequest request = new PhpRequest();
		PhpResponse response = new PhpResponse();
		TreeMap params = new TreeMap();
		params.put("uid", UserInfo.getInstance().getMid());
		params.put("fields", 138522624);
		request.setMode(0);
		request.execute(response, "Misc.getUserField", params, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if (response.code == 0) {
			try {
				JSONObject ret = response.json.getJSONObject("ret");
				String babyFace = ret.getString("babyFace");
				UserInfo.getInstance().setMpAmount(DisplayUtils.getInt(babyFace));
				String coupon = JsonHelper.getString(ret, "newYearFace", "0");
				int couponInt = DisplayUtils.getInt(coupon);
				UserInfo.getInstance().setMailCount(couponInt);
				String items = JsonHelper.getString(ret, "toolUnused", "");
				UserInfo.getInstance().setUnUserProducts(items);
				long syncTime;
				syncTime = JsonHelper.getLong(ret, "mviptime", 0L);
				UserInfo.getInstance().setLastSyncTime(syncTime);
				boolean isMissionDone = ret.optBoolean("mpay", false);
				UserInfo.getInstance().setMissionDone(isMissionDone);
			} catch (JSONException ex) {
				AppLogger.logErrorException("LogManager", ex);
			}
		}
	}

	public void loginWithCallback(EnterGameActivity enterGameActivity, StatusCallback statusCallback) {
		activity = enterGameActivity;
		TaskExecutor.runSyncTask(activity, "", true, new LoginTask(this, statusCallback));
	}

	public void oneKeyLogin(EnterGameActivity enterGameActivity, LoginResultHandler loginResultHandler,
			String authCode) {
		// Event 10006 is marked as started here, and OneKeyLoginTask records the same id when its
		// request fails.
		EventBuffer.markStart(10006);
		TaskExecutor.runSyncTask(activity, "", true, new OneKeyLoginTask(this, authCode, loginResultHandler));
	}
}
