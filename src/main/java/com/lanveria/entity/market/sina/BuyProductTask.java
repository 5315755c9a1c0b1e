/*
 * Queries an order for a product type through the pop window in the background, then opens a
 * PayConfirmPopWindow with the first element of the order info as the order. The window's mode
 * depends on the coins compared with the required money: 1 when the coins are zero or below the
 * price, otherwise 0.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.pojo.GoodsItem;
import com.solratro.PayConfirmPopWindow;

class BuyProductTask extends BackgroundTask {

	final NewMarketPopWindow popWindow;

	private final int requiredMoney;
	
	private final int index;

	private final GoodsItem product;
	
	private final int type;
	
	PhpRequest task = null;
	String [] orderInfo= null;

	BuyProductTask(NewMarketPopWindow popWindow, int needMoney, int index,
			GoodsItem product, int type) {
		this.popWindow = popWindow;
		this.requiredMoney = needMoney;
		this.index = index;
		this.product = product;
		this.type = type;
	}

	@Override
	public void runInBackground() {
		task = new PhpRequest();
		orderInfo = popWindow.queryOrder(task, type);
	}

	@Override
	public void onFinished() {
		// When no order info comes back, a toast is shown and no window opens.
		if(orderInfo==null){
			LanveriaApp.getInstance().showToast("支付下单失败");
			return;
		}
		String order = orderInfo[0];
		// For example, 50 coins against 100 required gives mode 1, and 200 coins against 100 gives
		// mode 0.
		if(popWindow.coins<=0 || popWindow.coins < requiredMoney){
			popWindow.showDialogAt(856, new PayConfirmPopWindow(
					popWindow, 1, index, product, order));
			
		}else{
			popWindow.showDialogAt(856, new PayConfirmPopWindow(
					popWindow, 0, index, product, order));
		}
	}

	@Override
	public void onCancelled() {

	}

}
