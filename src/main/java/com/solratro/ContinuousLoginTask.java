/*
 * Sends the continuous-login reward claim for ContinuousLoginPopWindow and reports the result to a
 * StatusCallback. runInBackground calls "Members.phoneContinuous" with a 10000 timeout and lets
 * the popup parse the result only when the response code is 0. onFinished then has the response
 * notify the callback, unless the hall activity is finishing.
 */
package com.solratro;

import java.util.TreeMap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

/**
 * 连续登录领取奖励网络请求
 */
class ContinuousLoginTask extends BackgroundTask {

	/** 请求结果回调 */
	private final StatusCallback callback;
	/** 连续登录奖励弹窗上下文对象 */
	final ContinuousLoginPopWindow popup;
	/**返回到客户端的参数*/
	PhpResponse response = new PhpResponse();
	/**网络请求对象*/
	PhpRequest client = new PhpRequest();

	ContinuousLoginTask(ContinuousLoginPopWindow popwindow, StatusCallback statuscallback) {
		popup = popwindow;
		callback = statuscallback;
	}

	/**
	 * 子线程中进行网络请求
	 */
	@Override
	public void runInBackground() {
		TreeMap<String, Object> cMessage = new TreeMap<String, Object>();
		client.setMode(0);
		// The request's only parameter is "test", set to 0.
		cMessage.put("test", 0);
		client.execute(response, "Members.phoneContinuous", cMessage, 10000);
		// On any other code, resultCode keeps its earlier value. The response's own code decides
		// which callback method notifyCallback invokes.
		if (response.code == 0) {
			popup.parseResult(response);
		}
	}

	/**
	 * 接收线程处理结果
	 */
	@Override
	public void onFinished() {
		// 判断当前页面是否已处于结束状态
		if (!popup.hallActivity.isFinishing()) {
			response.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
	}
}
