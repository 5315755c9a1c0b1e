/*
 * Prepares QR payments: generateQr posts the order's price in cents, the order token and the
 * client IP through HttpHelper, then turns the JSON reply into a PrepayResult. buildOrder obtains
 * a new order from PaymentChannel. parseResponse fills the same holder from an XML reply instead,
 * and is the only place here that sets prepayId. The key constants name the reply fields that both
 * parsers read.
 */
package com.ixnonex.tvpay.helperclass;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.Constants.ProductItem;
import com.ixnonex.tvpay.PaymentChannel;
import com.ixnonex.tvpay.models.PayOrder;
import com.ixnonex.tvpay.utils.DeviceIdHelper;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WxPayHelper {

    static final String returnMsgKey = "return_msg";
    static final String resultCodeKey = "result_code";
    static final String prepayIdKey = "prepay_id";
    static final String codeUrlKey = "code_url";
    static final String tradeTypeKey = "trade_type";

    public static PrepayResult generateQr(Context context, ProductItem productItem, PayOrder order) {
        String result;
        PrepayResult prepayResult = null;

        HashMap<String, String> map = new HashMap<>();
        // price in cents
        map.put("total_fee", String.valueOf(productItem.price.multiply(new BigDecimal(100)).longValue()));
        // The cent value is the price times 100, truncated by longValue, so 12.50 gives 1250 and
        // 0.015 gives 1; when Constants.DEBUG is set, the fee is overwritten with "1".
        // productItem.price must not be null.
        if (Constants.DEBUG) {
            map.put("total_fee", "1");
        }
        // The order's token is sent as the order id, and the client IP comes from DeviceIdHelper.
        map.put("order_id", order.token);
        map.put("ip", DeviceIdHelper.getIpAddress2(context));
        result = HttpHelper.request("http://pay.example/static/new_sdk/Api_weixin.php", map);

        // An empty or null reply skips parsing and returns null; the request parameters and the
        // reply are logged only when DEBUG is set.
        if (!TextUtils.isEmpty(result)) {
            if (Constants.DEBUG) {
                Log.d("PAY_SDK", "generateQR params | " + map);
                Log.d("PAY_SDK", "generateQR result | " + result);
            }

            try {
                PrepayResult parsed = new PrepayResult();

                // All four keys are required: getString throws JSONException for any missing one,
                // and the catch leaves prepayResult null because parsed is assigned only after
                // every field is read. prepayId is not read from JSON, so it stays null.
                JSONObject resultObj = new JSONObject(result);
                parsed.returnMsg = resultObj.getString(returnMsgKey);
                parsed.resultCode = resultObj.getString(resultCodeKey);
                parsed.codeUrl = resultObj.getString(codeUrlKey);
                parsed.tradeType = resultObj.getString(tradeTypeKey);
                prepayResult = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return prepayResult;
    }

    private static PrepayResult parseResponse(String xmlString) {
        PrepayResult prepayResult = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlString));

            // The holder is created on START_DOCUMENT, so every later START_TAG has one to fill.
            // Tags not named by the key constants are skipped, nextText reads each matched
            // element's text, and a repeated tag overwrites the earlier value.
            String tag = null;
            prepayResult = null;
            for (int eventCode = parser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = parser.next()) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        prepayResult = new PrepayResult();
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (returnMsgKey.equals(tag)) {
                            prepayResult.returnMsg = parser.nextText();
                        } else if (resultCodeKey.equals((tag))) {
                            prepayResult.resultCode = parser.nextText();
                        } else if (prepayIdKey.equals(tag)) {
                            prepayResult.prepayId = parser.nextText();
                        } else if (codeUrlKey.equals(tag)) {
                            prepayResult.codeUrl = parser.nextText();
                        } else if (tradeTypeKey.equals(tag)) {
                            prepayResult.tradeType = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure discards the partial data and returns null.
            prepayResult = null;
        }

        return prepayResult;
    }

    public static PayOrder buildOrder(Context context, ProductItem productItem) {
        // Delegates entirely to PaymentChannel.generateOrder.
        return PaymentChannel.generateOrder(context, productItem);
    }
}
