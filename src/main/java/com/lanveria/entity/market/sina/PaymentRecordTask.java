/*
 * Loads the user's payment history with "Payment.getUserPayment" and stores the rows in the market
 * manager. It then starts a balance refresh. The callback gets the response code if the activity
 * is still active.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class PaymentRecordTask extends BackgroundTask {

	final SinaMarketManager market;
	private final StatusCallback callback;
	PhpResponse response = new PhpResponse();
	PhpRequest request = new PhpRequest();

	PaymentRecordTask(SinaMarketManager market, StatusCallback callback) {
		this.market = market;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("mid", UserInfo.getInstance().getMid());
		// The request carries the user's mid and showbypay=1, and it is made once with no retries.
		map.put("showbypay", Integer.valueOf(1));
		request.setRetries(0);
		request.execute(response, "Payment.getUserPayment", map, PHPCMDConstants.Payment_getUserPayment_TIMEOUT);
		AppLogger.logInfoMessage(this, "用户的购买记录信息  method--------------------->Payment.getUserPayment");
		if (response.code == 0) {
			market.parsePurchaseRecords(response);
			// Reached on any network success, so a records body reporting "-1" or "-2" still
			// triggers the balance refresh.
			market.refreshBalance(market.activity);

		}

	}

	@Override
	public void onFinished() {
		if (market.isReady()) {
			response.notifyCallback(callback);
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
