/*
 * Base for channel handlers. Subclasses supply login, pay, pay-parameter building and the activity
 * class, and may override the empty lifecycle hooks. Two static helpers serve all channels:
 * generateOrder posts product details to the order endpoint and turns the JSON reply into a
 * PayOrder. buildPayUrl assembles a payment page address whose token comes from the native
 * routine.
 */
package com.ixnonex.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixnonex.tvpay.helperclass.HttpHelper;
import com.ixnonex.tvpay.models.PayOrder;
import com.ixnonex.tvpay.utils.DeviceInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentChannel {

    public void init(Context context) {
    }

    public void release(Context context) {
    }

    public void register(Activity context, AccountListener l) {
    }

    public abstract void login(Activity activity, LoginListener l);

    public abstract void pay(Activity activity, PayOrder order, PayListener l);

    public abstract String buildPayParams(Context context, PayOrder order);

    protected abstract Class getActivityClass();

    public void startPayActivity(Context context) {
        Intent intent = new Intent(context, getActivityClass());
        context.startActivity(intent);
    }

    public void onResume(Activity activity) {
    }

    public BigDecimal getDefaultAmount()
    {
        return new BigDecimal(1);
    }

    /**
     * HttpHelper.request returns the reply directly, so this call waits on the network. It returns
     * null when the reply is empty or when any of the three fields is missing or the body is not
     * JSON.
     */
    public static PayOrder generateOrder(Context context, Constants.ProductItem item) {
        IxnoNexCommon common = IxnoNexCommon.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamKeys.DEVICE_ID, DeviceInfo.getDeviceId3(context));
        params.put(ParamKeys.APP_ID, String.valueOf(common.getAppId()));
        params.put(ParamKeys.MARKET_CHANNEL, common.getMarketChannel());
        params.put(ParamKeys.CHARGE_CHANNEL_ID, common.getChannelName());

        // In debug builds the item's price is replaced by the default channel's amountRate. The
        // amount is sent through String.valueOf(double), so a price of 6 goes out as "6.0".
        double amount = item.price.doubleValue();

        if (Constants.DEBUG) {
            Constants.PayChannel ch = PayRouter.getDefaultChannel();
            amount = ch.amountRate;
            Log.d("TVPAY_SDK", "order amount " + String.valueOf(amount) + " | " + params);
        }

        params.put(ParamKeys.CHARGE_AMOUNT, String.valueOf(amount));
        String response = HttpHelper.request(ApiUrls.ORDER_URL, params);

        if(TextUtils.isEmpty(response)) return null;

        PayOrder order = null;

        try {
            if (Constants.DEBUG) {
                Log.d("TVPAY_SDK", "generateOrder result " + response);
                Log.d("TVPAY_SDK", "generateOrder params " + params);
            }

            // The order is created before parsing so that the catch can discard a partly filled
            // one and return null.
            order = new PayOrder();
            JSONObject responseJson = new JSONObject(response);
            order.token = responseJson.getString(ParamKeys.OUT_TRADE_NO);
            order.orderId = responseJson.getString(ParamKeys.TOTAL_FEE);
            order.callbackUrl = responseJson.getString(ParamKeys.TRADE_STATUS);
        } catch (JSONException ex) {
            order = null;
            ex.printStackTrace();
        }

        return order;
    }

    /**
     * Appends did, appid, ptype, rand and token to the base address. rand is the current time in
     * milliseconds, so each URL differs. Device "abc", app 7 and type "wx" give
     * "?did=abc&appid=7&ptype=wx&rand=<ms>&token=...".
     */
    public static String buildPayUrl(Context context, String payType) {
        String base = com.ixnonex.tvpay.utils.ApiUrls.getAlipayUrl();
        IxnoNexCommon common = IxnoNexCommon.getInstance();
        String deviceId = DeviceInfo.getDeviceId3(context.getApplicationContext());
        String link = "?";
        // Appending device id
        link = String.format("%sdid=%s", link, deviceId);
        // Appending appId
        link = String.format("%s&appid=%s", link, String.valueOf(common.getAppId()));
        // Appending payment type
        link = String.format("%s&ptype=%s", link, payType);
        // Appending timestamp
        link = String.format("%s&rand=%s", link, String.valueOf(new Date().getTime()));
        // Appending token
        String tokenSrc = new StringBuilder().append(deviceId).append(common.getAppId()).append(payType).toString();
        // The token source is device id, app id and pay type joined with no separator, "abc7wx" in
        // the example, passed through the native dontTouchMePlease.
        link = String.format("%s&token=%s", link, common != null ? common.dontTouchMePlease(tokenSrc) : tokenSrc);
        StringBuffer ret = new StringBuffer();
        ret.append(base).append(link);
        return ret.toString();
    }
}
