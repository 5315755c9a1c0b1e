/*
 * Background task that requests Topboard.getSummary with no parameters and, on a zero response
 * code, lets BillboardManager.parseTopThree fill its top-three list. onFinished notifies the
 * callback through the response only while the activity is still valid. onCancelled aborts the
 * request and always sends an empty warning.
 */
package com.lanveria.entity.billboard;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class SummaryTask extends BackgroundTask {

	final BillboardManager manager;
	PhpResponse result = new PhpResponse(); // 结果返回信息
	PhpRequest request = new PhpRequest(); // 接口网络访问
	private final StatusCallback callback;

	SummaryTask(BillboardManager manager, StatusCallback callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap param = new TreeMap();
		String url = "Topboard.getSummary";
		request.setMode(0);
		request.execute(result, url, param, 5000);
		if (result.code == 0)
		{
			// A parse failure rewrites result.code to -2, which the callback then receives.
			manager.parseTopThree(result);
		}
	}

	@Override
	public void onFinished() {
		AppLogger.enqueueDebug("Billboard", "拉取结束");
		if (!manager.isActivityInvalid()) {
			result.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		if (request != null) {
			request.abort();
		}
		callback.onWarning("");
	}

}
