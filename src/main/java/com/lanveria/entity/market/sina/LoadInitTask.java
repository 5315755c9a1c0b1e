/*
 * Sends the System.loadInit request with no arguments and, on a zero code, has the owner apply the
 * user info from the response. The callback, which may be null, then receives the response.
 * Cancelling aborts both request objects and sends an empty warning.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class LoadInitTask extends BackgroundTask {

	final SinaMarketManager owner;

	private final StatusCallback callback;

	PhpResponse response = new PhpResponse();

	PhpRequest task = new PhpRequest();

	PhpRequest backupTask = new PhpRequest();

	LoadInitTask(SinaMarketManager owner, StatusCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> args = new TreeMap<String, Object>();		
		task.setMode(0);
		task.execute(response, "System.loadInit",
						args, PHPCMDConstants.System_loadInit_TIMEOUT);
		// Owner state changes only on success, but a failed response still reaches the callback in
		// onFinished.
		if (response.code == 0) {
			owner.applyUserInfo(response);
		}
	}

	@Override
	public void onFinished() {
		if (callback != null) {
			response.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		if (task != null) {
			task.abort();
		}
		if (backupTask != null) {
			backupTask.abort();
		}
		if (callback != null) {
			callback.onWarning("");
		}
	}
}
