/*
 * Sends an event form to Act.saveUserInfo in the background: the code, number, email and remark
 * together with a numeric activity id. When the reply comes back, the server's ret.dec text is
 * shown as a toast. A null or empty actId skips the request, so no toast appears. The outcome is
 * kept in response.code, which is -2 after a failed call or an unreadable reply, and in
 * resultMessage, which onFinished reads on its own.
 */
package com.lanveria.entity.huodong;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class SaveUserInfoTask extends BackgroundTask {
	final HuodongManager owner;

	private final String actId;
	private final String code;
	private final String number;
	private final String email;
	private final String remark;

	PhpResponse response = new PhpResponse();
	PhpRequest requester = new PhpRequest();
	String resultMessage;

	SaveUserInfoTask(HuodongManager owner, String actId, String code,
			String number, String email, String remark) {
		this.owner = owner;
		this.actId = actId;
		this.code = code;
		this.number = number;
		this.email = email;
		this.remark = remark;
	}

	@Override
	public void runInBackground() {
		if (actId == null || "".equals(actId)) {
			return;
		}
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		requester.setMode(0);
		// actId must be a decimal integer. A value such as "12a" makes Integer.valueOf throw
		// NumberFormatException.
		parameters.put("actID", Integer.valueOf(actId));
		parameters.put("code", code);
		parameters.put("number", number);
		parameters.put("email", email);
		parameters.put("remark", remark);
		requester.execute(response, "Act.saveUserInfo",
				parameters, 15000);
		if (response == null) {
			response.code = -3;
			return;
		}
		// Any nonzero code from the request is normalized to -2.
		if (response.code != 0) {
			response.code = -2;
			return;
		}

		JSONObject json;
		try {
			// The raw body is parsed here, not response.json. A missing ret or dec throws
			// JSONException, which sets -2 and leaves resultMessage null, so no toast is shown.
			json = new JSONObject(response.body);
			json = json.getJSONObject("ret");
			resultMessage = json.getString("dec");
		} catch (JSONException e1) {
			e1.printStackTrace();
			response.code = -2;
		}

	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onFinished() {
		if (resultMessage != null) {
			LanveriaApp.getInstance().showToast(resultMessage);
		}
	}
}
