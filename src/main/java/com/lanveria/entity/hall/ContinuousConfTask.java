/*
 * Fetches the continuous-login configuration with Members.getContinuousConf, sending no parameters
 * and a 10000 timeout. On code 0 it lets HallDataManager.parseEverydayReward fill the hall
 * activity's reward state, and the response then goes to the listener.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class ContinuousConfTask extends BackgroundTask {
	final HallDataManager hallData;
	private final StatusCallback listener;
	PhpResponse response = new PhpResponse();
	PhpRequest client = new PhpRequest();

	ContinuousConfTask(HallDataManager hall, StatusCallback listener) {
		super();
		hallData = hall;
		this.listener = listener;
	}

	@Override
	public void onCancelled() {
		if (client != null) {
			client.abort();
		}
		listener.onWarning("");
	}

	@Override
	public void onFinished() {
		// Once the hall activity is finishing, the listener receives no result.
		if (hallData.activity.isFinishing()) {
			return;
		}
		response.notifyCallback(listener);
	}

	@Override
	public void runInBackground() {
		TreeMap params = new TreeMap();
		client.setMode(0);
		client.execute(response, "Members.getContinuousConf", params, 10000);
		if (response.code == 0) {
			hallData.parseEverydayReward(response);
		}
	}
}
