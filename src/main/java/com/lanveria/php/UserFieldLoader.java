/*
 * Fetches the current user's profile fields from the server on a background thread and copies them
 * into the shared UserInfo singleton. runInBackground sends a Misc.getUserField request for the
 * user's id. Only when the response code is 0 and ret.result is "1" does it parse the values into
 * UserInfo and call UserUpdateNotifier.notifyUpdated. onFinished asks the activity to refresh its
 * user info if it is a HallActivity.
 */
package com.lanveria.php;

import android.app.Activity;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.dorraro.message.UserUpdateNotifier;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class UserFieldLoader extends BackgroundTask {
	private final Activity activity;
	/**
	 * The request in runInBackground fills this object, and its code, json and body are read
	 * afterwards.
	 */
	PhpResponse response = new PhpResponse();

	UserFieldLoader(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> args2 = new TreeMap<String, Object>();
		args2.put("uid", UserInfo.getInstance().getMid());
		args2.put("fields", 138516484);
		PhpRequest request = new PhpRequest();
		request.setMode(0);
		request.execute(response, "Misc.getUserField", args2, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if (response.code == 0) {
			try {

				JSONObject json_ret_result = response.json
						.getJSONObject("ret");
				String ret = JsonHelper.getString(json_ret_result, "result", "0");
				// Any result other than "1" skips every UserInfo update, including the default "0"
				// when the key is absent. This return also skips the debug log at the end.
				if (!ret.equals("1")) {
					return;
				}
				// getString throws JSONException when a key is missing, which stops the remaining
				// updates while earlier ones stay applied.
				String babyFace = json_ret_result.getString("babyFace");
				UserInfo.getInstance().setMpAmount(
						DisplayUtils.getInt(babyFace));
				String mvip = json_ret_result.getString("mvip");
				UserInfo.getInstance().setVipLevel(DisplayUtils.getInt(mvip));
				Long money = DisplayUtils.getLong(json_ret_result
						.getString("mmoney"));
				// A parsed value of 0 leaves the stored money unchanged.
				if (money != 0) {
					UserInfo.getInstance().setMoney(money);
				}
				boolean paymail = JsonHelper.getBoolean(json_ret_result, "mpay", false);
				UserInfo.getInstance().setHasMail(paymail);
				String mailCount = JsonHelper.getString(json_ret_result, "newYearFace",
						"0");
				UserInfo.getInstance().setMailCount(
						DisplayUtils.getInt(mailCount));
				String unUsedProduct = JsonHelper.getString(json_ret_result,
						"toolUnused", "");
				UserInfo.getInstance().setUnUserProducts(unUsedProduct);
				UserInfo.getInstance().buildUserJson(
						UserInfo.getInstance().getBestCardsText());
				long lastSyncTime = JsonHelper.getLong(json_ret_result, "mviptime", 0L);
				UserInfo.getInstance().setLastSyncTime(lastSyncTime);
				UserUpdateNotifier.notifyUpdated();
			} catch (JSONException e) {
				AppLogger.logInfoException("LogManager", e);
			}

		}
		// Runs when the code is non-zero or parsing failed, but not after the early return above.
		AppLogger.enqueueDebug("DEBUG", response.body.toString());
	}

	@Override
	public void onFinished() {
		// Other activity types get no refresh.
		if (activity instanceof HallActivity) {
			((HallActivity) activity).refreshUserInfo();
		}

	}

	@Override
	public void onCancelled() {

	}
}
