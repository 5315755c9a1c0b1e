/*
 * Applies a goods list response to one tab of the market pop window. It records the response
 * version in the cache info, shows a non-empty notice as the title, and stores the tab's product
 * list on the window. Only tab 0 also gets a new ProductAdapter bound to the item grid, which then
 * takes focus. fillParams passes the request arguments and a version string to the window
 * adapter's putVersion.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.utils.CacheInfo;
import com.lanveria.common.utils.EmptyUtils;
import com.lanveria.common.utils.PojoCallback;
import com.lanveria.php.pojo.GoodsListResponse;

import java.util.List;
import java.util.TreeMap;

class MarketTabLoader extends PojoCallback<GoodsListResponse> {

	final NewMarketPopWindow popWindow;

	private int tabIndex;

	public MarketTabLoader(NewMarketPopWindow popWindow, int index) {
		super(popWindow, popWindow.getString(R.string.marked_visits),
				true);
		this.popWindow = popWindow;
		tabIndex = index;
	}

	@Override
	public void onLoaded(GoodsListResponse popInfoBean,
			CacheInfo cache) {
		try {
			// 初始化数据
			cache.serverModified = popInfoBean.version;
			String marketText = popInfoBean.notice;
			if (!EmptyUtils.isEmptyString(marketText)) {
				popWindow.titleText.setText(marketText);
			}
			popWindow.products = (List) popInfoBean.goodsLists.get(tabIndex);
			// Any other tab index only replaces the product list and leaves the grid's adapter as
			// it was.
			switch (tabIndex) {
			case 0:
				popWindow.orderHelper = new ProductAdapter(popWindow,
						popWindow, popWindow.products);
				popWindow.itemGrid.setAdapter(popWindow.orderHelper);
				popWindow.itemGrid.requestFocus();
				break;
			}

		} catch (Exception e) {
			// Any exception, including a missing tab list, ends in onFailed.
			e.printStackTrace();
			onFailed();
		}
	}

	@Override
	public void fillParams(TreeMap<String, Object> popInfoArgs, GoodsListResponse popInfoBean) {
		String version = "";
		if (popInfoBean != null && EmptyUtils.isEmptyString(popInfoBean.version)) {
			version = popInfoBean.version;
		}
		popWindow.adapter.putVersion(popInfoArgs, version);
	}
}
