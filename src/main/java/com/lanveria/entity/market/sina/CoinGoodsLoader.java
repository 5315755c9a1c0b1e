/*
 * Fetches the coin and chip package catalog with "Goods.getCoinGoods" when the list for the
 * requested kind is still empty. The market manager then fills both lists from the one reply. Only
 * a successful result is passed on to the callback.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class CoinGoodsLoader extends BackgroundTask {

	final SinaMarketManager market;
	PhpResponse response = new PhpResponse();
	PhpRequest request = new PhpRequest();
	private final int goodsType;
	private final StatusCallback callback;

	CoinGoodsLoader(SinaMarketManager market, int goodsType,
			StatusCallback callback) {
		this.market = market;
		this.goodsType = goodsType;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		// Type 0 is checked against the chip list and type 99 against the coin list; for any other
		// type, or when that list is already filled, no request is made.
		if ((goodsType == 0 && market.chipPackages.size() == 0)
				|| (goodsType == 99 && market.coinPackages.size() == 0)) {
			TreeMap map = new TreeMap();
			request.setRetries(0);
			request.execute(response, "Goods.getCoinGoods", map, PHPCMDConstants.Goods_getCoinGoods_TIMEOUT);
			if (response != null) {
				AppLogger.logInfoMessage(this, "获取商城商品种类");
				if (response.code == 0) {
					// Both parsers read the same body and each clears its own list first; if
					// either fails, the whole reply is marked -2.
					if (!market.parseChipPackages(response.body)) {
						response.code = -2;
					}
					if (!market.parseCoinPackages(response.body)) {
						response.code = -2;
					}
				}
			}
		}
	}

	@Override
	public void onFinished() {
		// A non-zero code, including -2 from parsing, reaches no callback at all.
		if (response.code == 0) {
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
