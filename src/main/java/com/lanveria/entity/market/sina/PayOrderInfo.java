/*
 * Mutable holder for one payment order's id, price, balance and extra parameters.
 */
package com.lanveria.entity.market.sina;

import java.util.HashMap;
import java.util.Map;

public class PayOrderInfo {

	public String orderId;
	public double price;
	public long balance;
	public Map params = new HashMap();
	
}
