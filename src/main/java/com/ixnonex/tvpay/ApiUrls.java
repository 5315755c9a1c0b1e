/*
 * Fixed endpoint addresses: generateOrder posts to the order endpoint, and the others cover WeChat
 * payment and Xiaomi session and order checks.
 */
package com.ixnonex.tvpay;

public class ApiUrls {
    public final static String ORDER_URL = "http://pay.tvpay.example/index.php?a=index&a=sdk_order";
    public final static String WECHAT_PAY_URL = "http://pay.tvpay.example/static/new_sdk/Api_weixin.php";
    public final static String XIAOMI_VERIFY_SESSION_URL = "http://mis.migc.xiaomi.com/api/biz/service/verifySession.do";
    public final static String XIAOMI_QUERY_ORDER_URL = "http://mis.migc.xiaomi.com/api/biz/service/queryOrder.do";
}
