/*
 * Runs a normal login in the background: the load-init call, the user-field fetch when it
 * succeeds, then the config fetch. resultCode carries the load-init outcome from runInBackground
 * to onFinished, which turns it into a StatusCallback event.
 */
package com.lanveria.login.lanveria;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;

class LoginTask extends BackgroundTask {

	final LoginController controller;

	private final StatusCallback callback;
	int resultCode = 0;
	PhpRequest request = new PhpRequest();

	LoginTask(LoginController loginController, StatusCallback statusCallback) {
		controller = loginController;
		callback = statusCallback;
	}

	@Override
	public void runInBackground() {
		resultCode = PhpApi.fetchLoadInit(request, true);
		if (resultCode == 0) {
			controller.fetchUserFields();
		}
		// Config is fetched whatever the load-init result.
		PhpApi.fetchConfig();
		if (PHPCMDConstants.CURRENT_SID.equals("79")) 
		{
			EventBuffer.addEvent(10006, true);
		} else if (PHPCMDConstants.CURRENT_SID.equals("117")) 
		{
			EventBuffer.addEvent(10007, true);
		}
	}

	@Override
	public void onFinished() {
		// Code 0 reaches onStart; any other code reaches onStop.
		if (resultCode == 0) {
			callback.onStart();
		} else {
			callback.onStop();
		}
	}

	@Override
	public void onCancelled() {
		// Cancelling aborts the pending request before the callback and activity are told.
		if (request != null) {
			request.abort();
		}
		callback.onWarning("");
		controller.activity.finish();
	}
}
