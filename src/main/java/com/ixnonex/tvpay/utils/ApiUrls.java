/*
 * Builds server URLs by picking a base address from the pay mode held by the IxnoNexCommon
 * singleton and appending a fixed path or query string. The mode is read again on every call, so
 * changing it affects only URLs built afterwards. In the endpoint getters, DEFAULT_MODE selects
 * the sandbox base and ALT_MODE selects the production base.
 */
package com.ixnonex.tvpay.utils;

import com.ixnonex.tvpay.IxnoNexCommon;

public class ApiUrls {

	/**
	 * The three values are appended without encoding, so callers must pass values that are valid
	 * in a query string. For example, "d1", "42" and "tv" give the base plus
	 * "?deviceId=d1&appId=42&channel=tv".
	 */
	public static String buildPayUrl(String deviceId, String appId, String channel) {
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		// Any mode other than the two known ones leaves baseUrl empty, so the result is the query
		// string alone.
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = "http://pay.service.example/";
        }else if(payMode == IxnoNexCommon.ALT_MODE){
        	baseUrl = "http://pay.service.example/";
        }
        String url = "?deviceId=" + deviceId + "&appId="+appId + "&channel="+channel;
		return baseUrl + url;
	}

	public static String getSandboxBaseUrl() {
		return "http://sdk-sandbox.service.example/";
	}

	public static String getProductionBaseUrl() {
		return "http://sdk.service.example/";
	}

	public static String getReportDeviceUrl() {
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		// As in each endpoint getter, an unrecognized mode leaves the base empty and the method
		// returns only the relative path, here "apis/report_device.php".
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"apis/report_device.php";
	}
	
	public static String getPullBalanceUrl() {
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"apis/pull_balance.php";
	}
	
	public static String getConsumeUrl() {
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"apis/consume.php";
	}
	
	/**
	 * This endpoint sits under frontend/, while the other getters point under apis/.
	 */
	public static String getAlipayUrl() {
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"frontend/index_alipay.php";
	}
	
	public static String getCardDepositUrl(){
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"apis/card_deposit.php";
	}
	
	public static String getQueryCardDepositResultUrl(){
		int payMode = IxnoNexCommon.getInstance().getPayMode();
		String baseUrl = "";
        if (payMode == IxnoNexCommon.DEFAULT_MODE) {
            baseUrl = getSandboxBaseUrl();
        }else if(payMode == IxnoNexCommon.ALT_MODE){
            baseUrl = getProductionBaseUrl();
        }
		return baseUrl+"apis/query_carddeposit_result.php";
	}
}
