/*
 * Buys a quantity of one card on a background thread with a single "Gifts.buyCard" call, then has
 * the market manager record the returned card fields. The response code goes to the callback only
 * if the activity is still active.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class CardPurchaser extends BackgroundTask {
	final SinaMarketManager market;
	PhpResponse response = new PhpResponse();
	PhpRequest request = new PhpRequest();
	private final int count;
	private final int cardId;
	private final StatusCallback callback;

	CardPurchaser(SinaMarketManager market, int cardId, int count,
			StatusCallback callback) {
		this.market = market;
		this.cardId = cardId;
		this.count = count;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("ddcard", Integer.valueOf(cardId));
		map.put("tomid", Integer.valueOf(0));
		map.put("moneytype", Integer.valueOf(1));
		map.put("num", Integer.valueOf(count));
		// No retries, so a failed purchase request is sent only once.
		request.setRetries(0);
		request.execute(response, "Gifts.buyCard", map, 10000);
		// A network success whose body lacks a "ret" object is turned into -2, so the callback
		// sees a failure.
		if (response.code == 0) {
			if (!market.parseCardInfo(response))
				response.code = -2;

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
