/*
 * Holds the prepay reply fields that WxPayHelper parses.
 */
package com.ixnonex.tvpay.helperclass;

public class PrepayResult {
    public String returnMsg;
    public String resultCode;
    public String codeUrl;
    public String tradeType;
	public String prepayId;
}
