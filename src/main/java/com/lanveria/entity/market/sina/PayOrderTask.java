/*
 * The order is requested through the owner for the given type. IxnoNexCommon's pay is then called
 * with the price as a BigDecimal, the first element of the order info, and extra info. When no
 * order info is returned nothing is paid, and cancelling does nothing.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.common.BackgroundTask;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.math.BigDecimal;

/**
 * Requests an order in the background, then starts payment in onFinished.
 */
class PayOrderTask extends BackgroundTask {

	final SinaMarketManager owner;

	private final float price;
	
	private final int type;
	
	PhpRequest task = null;
	String [] orderInfo= null;

	PayOrderTask(SinaMarketManager owner, float price, int type) {
		this.owner = owner;
		this.price = price;
		this.type = type;
	}

	@Override
	public void runInBackground() {
		task = new PhpRequest();
		orderInfo = owner.requestOrder(task, type);
		
	}

	@Override
	public void onFinished() {
		if(orderInfo!=null){
			String order = orderInfo[0];
			// The extra info is the member id, a bar, then the float price; for example, id 1001
			// and price 6.0 give "1001|6.0".
			String extInfo = new StringBuilder(String.valueOf(UserInfo.getInstance().getMid())).append("|").append(price).toString();
			IxnoNexCommon.getInstance().pay(BigDecimal.valueOf(price), order, extInfo);
		}
	}

	@Override
	public void onCancelled() {
		
	}
}
