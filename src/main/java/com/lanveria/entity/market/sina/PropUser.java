/*
 * Uses a prop by its card id through "Gifts.useProperty". On success the market manager applies
 * the returned money and description. The final code goes to the callback if the activity is
 * active.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class PropUser extends BackgroundTask {
	final SinaMarketManager market;
	private final int propId;
	private final StatusCallback callback;
	PhpResponse response = new PhpResponse();
	PhpRequest request = new PhpRequest();

	PropUser(SinaMarketManager market, int propId, StatusCallback callback) {
		this.market = market;
		this.propId = propId;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("ddcard", Integer.valueOf(propId));
		this.request.setRetries(0);
		this.request.execute(this.response, "Gifts.useProperty", map, PHPCMDConstants.Gifts_useProperty_TIMEOUT);
		AppLogger.logInfoMessage(this,
				"获取*购买* 后使用道具 vip method--------------------->Gifts.useProperty");
		AppLogger.logInfoMessage(this, "获取*购买* 后使用道具  vip result------------->"+this.response.body.toString());
		// handleBuyVipResult can still turn this success into -2 when the reply has no "ret"
		// object or no "desc". A "result" of 1 with a non-zero "mmoney" updates the user's money.
		if (this.response.code == 0) {
			this.market.handleBuyVipResult(this.response);
		}
	}

	@Override
	public void onFinished() {
		if (this.market.isReady()) {
			this.response.notifyCallback(this.callback);
		}
	}

	@Override
	public void onCancelled() {
	}
}
