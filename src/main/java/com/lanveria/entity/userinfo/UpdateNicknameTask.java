/*
 * Background task that sends Misc.setUserField with the new nickname, and with the gender only
 * when it is new and non-empty. On success it copies the reply's mnick and mgender into the
 * UserInfo singleton. A reply without ret, or with a non-zero errno, is marked with code -2.
 * onFinished reports to the callback unless the activity is finishing.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class UpdateNicknameTask extends BackgroundTask {
	final UserInfoManager manager;
	private final StatusCallback callback;
	/**
	 * equals is called on this value, so it must not be null.
	 */
	private final String gender;
	PhpRequest request = new PhpRequest();
	PhpResponse response = new PhpResponse();
	private final String nick;

	UpdateNicknameTask(UserInfoManager manager, String nickName, String gender,
			StatusCallback callback) {
		this.manager = manager;
		this.nick = nickName;
		this.gender = gender;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap params = new TreeMap();
		params.put("mnick", this.nick);
		UserInfo userInfo = UserInfo.getInstance();
		String currentSex = userInfo.getSexId();
		// With a current sex id of "1", a gender of "1" or "" sends no mgender; "2" sends it.
		if ((!this.gender.equals(currentSex)) && (!this.gender.equals(""))) {
			params.put("mgender", this.gender);
		}
		this.request.setMode(0);
		this.request.execute(this.response, "Misc.setUserField",
				params, PHPCMDConstants.Misc_setUserField_TIMEOUT);
		int code = this.response.code;
		if (code != 0)
			return;
		JSONObject json = this.response.json;
		JSONObject ret = JsonHelper.getObject(json, "ret");
		if (ret == null) {
			// -2 marks a transport success whose reply lacks a ret object.
			this.response.code = -2;
			return;
		}
		int errno = JsonHelper.getInt(ret, "errno", -1);
		if (errno == 0) {
			// An empty or missing mnick keeps the current nickname.
			String nickName = JsonHelper.getString(ret, "mnick", "");
			if (!nickName.equals("")) {
				UserInfo.getInstance().setNickname(nickName);
			}
			// A reply without mgender sets the sex id to "0".
			String sexId = JsonHelper.getString(ret, "mgender", "0");
			UserInfo.getInstance().setSexId(sexId);
			return;
		}

		// Any errno other than 0, including a missing one read as -1, ends as -2.
		this.response.code = -2;
	}

	@Override
	public void onFinished() {
		LanveriaActivity activity = this.manager.activity;
		// While the activity is finishing, the callback is never called.
		if (activity.isFinishing())
			return;
		this.response.notifyCallback(this.callback);
	}

	@Override
	public void onCancelled() {
		// Cancelling sends an empty warning but does not abort the request.
		this.callback.onWarning("");
	}
}
