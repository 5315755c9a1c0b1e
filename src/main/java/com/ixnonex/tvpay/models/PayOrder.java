/*
 * Plain data holder whose public mutable fields carry count, product, order id, token and callback
 * URL.
 */
package com.ixnonex.tvpay.models;

import com.ixnonex.tvpay.Constants;

public class PayOrder {
    public int count;
    public Constants.ProductItem product;
    public String orderId;
    public String token;
    public String callbackUrl;
}
