/*
 * Endpoints of the payment server for product listing, order creation, payment and checkout result
 * pages, plus two status codes. The URL fields are public and not final, so any code can repoint
 * them at runtime.
 */
package com.lanveria.entity.market;

public class PayUrlConfig {
	public static String PRODUCT_URL = "http://pay.example/get_product.php";
	public static String PAY_ORDER_URL = "http://pay.example/pay_order.php";
	public static String PAY_SUCCESS_URL = "http://pay.example/android/success.php";
	public static String PAY_FAIL_URL = "http://pay.example/android/fail.php";
	public static String CHECKOUT_ORDER_URL = "http://pay.example/checkout_pay_order.php";
	public static String CHECKOUT_SUCCESS_URL = "http://pay.example/android/success.php";
	public static String CHECKOUT_FAIL_URL = "http://pay.example/android/fail.php";
	public static String ERROR_PAGE_URL = "http://pay.example/404.html";
	
	public static String CREATE_ORDER_URL = "http://pay.example/create_order.php";
	
	public static String MOBILE_S_INDEX_URL = "http://pay.example/mobile/s/index.php";
	
	public static String MOBILE_INDEX_URL = "http://pay.example/mobile/index.php";
	
	public static String CREATE_ORDER_NEW_URL = "http://pay.example/create_order_new.php";
	
	
	/**
	 * Unlike the URLs above, these two codes are final and cannot be changed at runtime.
	 */
	public static final int STATUS_SUCCESS = 100;
	
	public static final int STATUS_FAILURE = 101;

}
