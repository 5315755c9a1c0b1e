/*
 * Request and reply field names. generateOrder sends device, app, market channel, charge channel
 * and amount under these keys, and reads its order fields from out_trade_no, total_fee and
 * trade_status.
 */
package com.ixnonex.tvpay;

public class ParamKeys {

    public final static String APP_ID = "app_id";
    public final static String OUT_TRADE_NO = "out_trade_no";
    public final static String MARKET_CHANNEL = "market_channel";

    public final static String CHARGE_CHANNEL_ID = "charge_channel_id";
    public final static String APP_KEY = "appKey";
    public final static String TRADE_STATUS = "trade_status";
    public final static String TOTAL_FEE = "total_fee";

    public final static String CHARGE_AMOUNT = "charge_amount";
    public final static String DEVICE_ID = "device_id";
    public final static String PACKAGE_NAME = "package_name";
    public final static String ORDER_ID = "order_id";
    public final static String IP = "ip";
}
