/*
 * Background task that queries the activity award state with Act.getAward and copies the returned
 * fields into the UserInfo singleton. runInBackground builds the request and parses ret.
 * onFinished then sets UserInfo.autoLogin from the owner's showSubmit value and passes the
 * response to the callback. A missing ret marks the response with code -2, shows a toast and
 * suppresses the callback.
 */
package com.lanveria.entity.huodong;

import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class AwardInfoTask extends BackgroundTask {
	final HuodongManager owner;

	private final boolean withHallInfo;
	private final StatusCallback callback;

	PhpResponse response = new PhpResponse();
	PhpRequest requester = new PhpRequest();

	String huodongMid = PrefCache.getString("huodong_mid", "");

	AwardInfoTask(HuodongManager owner, boolean withHallInfo, StatusCallback callback) {
		this.owner = owner;
		this.withHallInfo = withHallInfo;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("isGetAward", 0);
		parameters.put("actID", UserInfo.getInstance().appTag);
		// hallActInfo is sent only for this mode, and isFinish and times are read back only in the
		// same mode further down.
		if (withHallInfo) {
			parameters.put("hallActInfo", 1);
		}
		requester.setMode(0);
		requester.execute(response, "Act.getAward", parameters, PHPCMDConstants.Act_getAward_TIMEOUT);
		JSONObject ret = JsonHelper.getObject(response.json,
				"ret");
		// Missing keys fall back to defaults: result, lotteryTimes and isShowSubmit to 0, dec to
		// an empty string.
		if (ret != null) {
			UserInfo.getInstance().awardResult = JsonHelper
					.getInt(ret, "result", 0);
			UserInfo.getInstance().lotteryTimes = JsonHelper.getInt(ret,
					"lotteryTimes", 0);
			UserInfo.getInstance().showSubmit = JsonHelper
					.getInt(ret, "isShowSubmit", 0);
			UserInfo.getInstance().clientKey = JsonHelper.getString(ret, "dec",
					"");

			if (withHallInfo) {
				// isFinish defaults to 1 when absent, unlike the other fields read here, which
				// default to 0.
				UserInfo.getInstance().awardFinished = JsonHelper
						.getInt(ret, "isFinish", 1);
				UserInfo.getInstance().awardTimes = JsonHelper.getInt(
						ret, "times", 0);
			}
		} else {
			// -2 marks the missing-ret case so that onFinished skips the callback; the user has
			// already been told by the toast.
			response.code = -2;
			LanveriaApp.getInstance().showToast(
					LanveriaApp.getInstance().getString(
							R.string.no_award_date));
			if (UserInfo.getInstance().getIsFirstLogin() == 1) {
				if (owner.activity instanceof HallActivity) {

				}
			}
		}
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onFinished() {
		// Only 0 and 1 change autoLogin; any other value keeps its previous setting.
		if (owner.getShowSubmit() == 0) {
			UserInfo.getInstance().autoLogin = false;
		} else if (owner.getShowSubmit() == 1) {
			UserInfo.getInstance().autoLogin = true;
		}
		// For -2 no callback runs, so the caller gets neither a success nor a failure notice.
		if (response.code != -2) {
			response.notifyCallback(callback);
		}
	}
}
