/*
 * Background task that fetches the Topboard.get leaderboard and hands a successful response to
 * BillboardManager.parseBoard. runInBackground runs both the request and the parse off the UI
 * thread. onFinished then notifies the callback through the response, and onCancelled aborts the
 * request.
 */
package com.lanveria.entity.billboard;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class BoardTask extends BackgroundTask {

	final BillboardManager manager;
	private final int boardType1;
	private final int boardType2;
	private final int boardType3;
	private final StatusCallback callback;
	PhpResponse result = new PhpResponse(); // 结果返回信息
	PhpRequest request = new PhpRequest(); // 接口网络访问

	BoardTask(BillboardManager manager, int boardType1, int boardType2, int boardType3, StatusCallback callback) {
		super();
		this.manager = manager;
		this.boardType1 = boardType1;
		this.boardType2 = boardType2;
		this.boardType3 = boardType3;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		// BillboardManager.loadBoard passes its tag, start and limit here as type1, type2 and
		// type3.
		TreeMap param = new TreeMap();
		param.put("type1", boardType1);
		param.put("type2", boardType2);
		param.put("type3", boardType3);
		String url = "Topboard.get";
		request.setMode(0);
		request.execute(result, url, param, 5000);
		// Parsing is skipped when the request fails, so the callback then sees the request's own
		// error code.
		if (result.code == 0)
		{
			manager.parseBoard(result);
		}
	}

	@Override
	public void onFinished() {
		AppLogger.enqueueDebug("Billboard", "拉取结束");
		// The callback is skipped once the activity is missing or finishing.
		if (!manager.isActivityInvalid()) {
			result.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		if (request != null) {
			request.abort();
		}
		// Cancellation always reports a warning with an empty message, whether or not the activity
		// is still valid.
		callback.onWarning("");
	}

}
