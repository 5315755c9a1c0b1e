/*
 * Handles a tap on a market grid item unless ClickFilter reports a repeated click. It takes the
 * product at that position from the pop window and starts the progress and payment flow with the
 * product's price, the current coins and the value stored under key 127.
 */
package com.lanveria.entity.market.sina;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.common.ClickFilter;
import com.lanveria.php.pojo.GoodsItem;

import java.util.Map;

class MarketItemClickListener implements AdapterView.OnItemClickListener {

	final NewMarketPopWindow popWindow;

	MarketItemClickListener(NewMarketPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!ClickFilter.isRepeatedClick()) {
			GoodsItem product = (GoodsItem) popWindow.products
					.get(position);
			// A fractional price is truncated toward zero; for example, 9.99 becomes 9.
			int nPrice = (int) product.price;
			SparseIntArray pidByType = product.pidByType;
			// A product with no entry under 127 gets code 0.
			Integer code = (Integer) pidByType
					.get(Integer.valueOf(127));
			popWindow.showProgressThenPay(nPrice,
					popWindow.coins, product, code.intValue());
		}
	}

}
