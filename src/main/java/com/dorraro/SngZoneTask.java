/*
 * Requests one SNG game zone for a given table stake in the background, using its own PhpRequest.
 * Cancelling therefore aborts only this task's request and leaves RoomService's shared one alone.
 * A successful response's table server info is applied before the result reaches the callback.
 */
package com.dorraro;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class SngZoneTask extends BackgroundTask {
	final RoomService manager;
	PhpResponse result;
	PhpRequest request;
	private final StatusCallback callback;
	private final int tableMoney;

	SngZoneTask(RoomService manager, int i, StatusCallback statuscallback) {
		this.result = new PhpResponse();
		this.request = new PhpRequest();
		this.manager = manager;
		this.tableMoney = i;
		this.callback = statuscallback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("tablemoney", Integer.valueOf(tableMoney));
		// Every SNG request sends ttype 4, while GameZoneTask sends 0 to 3.
		params.put("ttype", 4);
		request.setMode(0);
		request.execute(result, "Tables.getOneGameZoneSng", params, PHPCMDConstants.Tables_getOneGameZoneSng_TIMEOUT);
		if (result.code == 0) {
			// The return value of applyTidServerInfo is ignored here, so a code 0 result reaches
			// the callback even when applying fails.
			PhpApi.applyTidServerInfo(result);
		}
	}

	@Override
	public void onFinished() {
		result.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
		if (request != null) {
			request.abort();
		}
		callback.onWarning("");
	}
}
