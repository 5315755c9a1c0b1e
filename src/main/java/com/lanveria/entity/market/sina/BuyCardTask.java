/*
 * Buys one card of the given type with the Gifts.buyCard request and has the owner parse the card
 * info from the response. A parse failure is written into the same response as code -2, and the
 * callback is notified with the response only when the owner reports ready. Cancelling aborts the
 * request and sends an empty warning.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class BuyCardTask extends BackgroundTask {

	final SinaMarketManager owner;

	private final int cardType;

	private final StatusCallback callback;

	PhpResponse response = new PhpResponse();

	PhpRequest task = new PhpRequest();

	BuyCardTask(SinaMarketManager owner,
			int cardType, StatusCallback back) {
		this.owner = owner;
		this.cardType = cardType;
		callback = back;
	}

	@Override
	public void runInBackground() {
		// Only ddcard varies; tomid 0, moneytype 1 and a quantity of 1 are fixed for every
		// purchase.
		TreeMap<String, Object> args = new TreeMap<String, Object>();
		args.put("ddcard", Integer.valueOf(cardType));
		args.put("tomid", Integer.valueOf(0));
		args.put("moneytype", Integer.valueOf(1));
		args.put("num", Integer.valueOf(1));
		task.setMode(0);
		task.execute(response, "Gifts.buyCard",
						args, 10000);
		// A nonzero request code is kept as it is, and parsing is skipped.
		if (response.code != 0) {
			return;
		}
		if (!owner.parseCardInfo(response)) {
			response.code = -2;
		}
	}

	@Override
	public void onFinished() {
		if (owner.isReady()) {
			response.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		if (task != null) {
			task.abort();
		}
		callback.onWarning("");
	}
}
