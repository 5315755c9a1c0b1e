/*
 * Loads the user's props with two "Gifts.getUserPropList" calls, type 1 then type 0, into the
 * market manager's prop list. It then folds both codes into one so a single callback reports the
 * pair. On finishing it refreshes the balance before notifying.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class UsedPropsLoader extends BackgroundTask {
	final SinaMarketManager market;
	PhpResponse usedPropResponse = new PhpResponse();
	PhpResponse unusedPropResponse = new PhpResponse();
	PhpRequest usedPropRequest = new PhpRequest();
	PhpRequest unusedPropRequest = new PhpRequest();
	private final StatusCallback callback;

	UsedPropsLoader(SinaMarketManager market, StatusCallback callback) {
		this.market = market;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("fmid", UserInfo.getInstance().getMid());
		map.put("type", Integer.valueOf(1));
		map.put("pg", Integer.valueOf(1));
		// "status"=1 is added only when LanveriaApp.isDebug is false. The same map is reused with
		// type switched to 0, so both calls share every other parameter.
		if (!LanveriaApp.isDebug) {
			map.put("status", Integer.valueOf(1));
		}
		usedPropRequest.setRetries(0);
		map.put("showbypay", Integer.valueOf(1));
		usedPropRequest.execute(usedPropResponse, "Gifts.getUserPropList", map,
				PHPCMDConstants.Gifts_getUserPropList_TIMEOUT);
		AppLogger.logInfoMessage(this, "获取使用中的道具信息");

		map.put("type", Integer.valueOf(0));
		unusedPropRequest.setRetries(0);
		unusedPropRequest.execute(unusedPropResponse, "Gifts.getUserPropList", map,
				PHPCMDConstants.Gifts_getUserPropList_TIMEOUT);
		AppLogger.logInfoMessage(this, "获取使用中的道具信息");
		int i = 0;
		if ((usedPropResponse.code == 0) && (usedPropResponse.code == 0)) {
			// Unused props are appended before used ones, so the prop list, cleared by
			// loadUsedProps before this task starts, holds them in that order.
			market.parseUnusedProps(unusedPropResponse);
			market.parseUsedProps(usedPropResponse);
		}
		// With codes 0 and -2 the callback sees -2; with both 0 it sees 0.
		i = usedPropResponse.code + unusedPropResponse.code;
		usedPropResponse.code = i;
	}

	@Override
	public void onFinished() {
		if (market.isReady()) {
			market.refreshBalance(market.activity);
			usedPropResponse.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		// Both requests are aborted because the two calls run one after the other and either may
		// be in flight.
		if (usedPropRequest != null) {
			usedPropRequest.abort();
		}
		if (unusedPropRequest != null) {
			unusedPropRequest.abort();
		}
		callback.onWarning("");
	}

}
