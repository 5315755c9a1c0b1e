/*
 * Background task that asks for the current user's payment records. On success it has the manager
 * rebuild its product list from the reply and start a user info reload. onFinished then reports
 * the response to the callback.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class LoadPaymentTask extends BackgroundTask {
	final UserInfoManager manager;
	private final StatusCallback callback;
	PhpRequest request = new PhpRequest();
	PhpResponse response = new PhpResponse();

	LoadPaymentTask(UserInfoManager manager, StatusCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap params = new TreeMap();
		params.put("mid", UserInfo.getInstance().getMid());
		Integer showByPay = Integer.valueOf(1);
		// The same parameter map carries mid and showbypay into the Payment.getUserPayment call.
		params.put("showbypay", showByPay);
		this.request.setMode(0);
		this.request.execute(this.response, "Payment.getUserPayment",
				params, PHPCMDConstants.Payment_getUserPayment_TIMEOUT);
		AppLogger.logInfoMessage(this,
				"用户的购买记录信息  method--------------------->Payment.getUserPayment");
		// A non-zero code skips parsing and the reload. onFinished still passes that code to the
		// callback.
		int code = this.response.code;
		if (code != 0)
			return;
		// Parsing comes before loadUserInfo, which only queues a LoadUserInfoTask and does not
		// wait for it.
		this.manager.parsePaymentRecords(this.response);
		this.manager.loadUserInfo();
	}

	@Override
	public void onFinished() {
		this.response.notifyCallback(this.callback);
	}

	@Override
	public void onCancelled() {
		// Cancelling aborts the request and reports a warning with empty text.
		if (this.request != null)
			this.request.abort();
		this.callback.onWarning("");
	}
}
