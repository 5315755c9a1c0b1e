/*
 * Requests the user's win messages with an empty parameter map, passes a code-0 response to
 * MessageManager.parseUserMessages on the worker thread, and reports the response to the callback
 * once finished.
 */
package com.lanveria.entity.message;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

/**
 * 获取用户输赢信息
 */
class UserMessageTask extends BackgroundTask {

	/**
	 * Shared between runInBackground and onFinished, so a code set while parsing is what
	 * notifyCallback reports.
	 */
	PhpResponse response = new PhpResponse();
	PhpRequest request = null;

	private final StatusCallback callback;
	
	final MessageManager owner;
	
	UserMessageTask(MessageManager owner, StatusCallback cb) {
		this.owner = owner;
		callback = cb;
	}

	@Override
	public void runInBackground() {
		final TreeMap params = new TreeMap();

		request = new PhpRequest();
		request.setMode(0);
		request.execute(response, "Members.getWin", params, PHPCMDConstants.Members_getWin_TIMEOUT);
		AppLogger.enqueueDebug("PHP", "userMessge=" + response.body);

		if (response.code == 0) {
			owner.parseUserMessages(response);
		}
	}

	@Override
	public void onFinished() {
		response.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
		// request is still null if the task is cancelled before runInBackground creates it.
		if (request != null) {
			request.abort();
		}

		callback.onWarning("");
	}

}
