/*
 * Looks up the server info for one table id in the background, using RoomService's shared
 * phpRequest. A successful response is applied with PhpApi.applyAiServerInfo, and the result then
 * goes to the callback. Cancelling aborts that shared request and sends an empty warning.
 */
package com.dorraro;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class ServersInfoTask extends BackgroundTask {
	final RoomService manager;
	PhpResponse result;
	private final StatusCallback callback;
	private final int tid;

	ServersInfoTask(RoomService maneger, int i, StatusCallback statuscallback) {
		this.result = new PhpResponse();
		this.manager = maneger;
		this.tid = i;
		this.callback = statuscallback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("tid", Integer.valueOf(tid));
		manager.phpRequest.setMode(0);
		manager.phpRequest.execute(result, "Tables.getServersInfoByTid", params, PHPCMDConstants.Tables_getServersInfoByTid_TIMEOUT);
		// A successful call whose server info cannot be applied is reported as code -2, so the
		// callback treats it as an error.
		if (result.code == 0 && !PhpApi.applyAiServerInfo(result)) {
			result.code = -2;
		}
	}

	@Override
	public void onFinished() {
		result.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
		if (manager.phpRequest != null) {
			manager.phpRequest.abort();
		}
		callback.onWarning("");
	}
}
