/*
 * Parses the Gifts.buyCard response, reading flag and ddCard from the JSON body's "ret" object and
 * defaulting each to 0 when its key is absent; the call uses timeout 10000 and tag 0.
 */
package com.lanveria.php.pojo;

import com.lanveria.common.utils.EmptyUtils;
import com.lanveria.php.BaseResponse;
import com.lanveria.php.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBuyCardResponse extends BaseResponse {
    public int flag;
    public int ddCard;

    public GiftBuyCardResponse() {
        super();

    }

    public GiftBuyCardResponse(String response) {
        super(response);

    }

    @Override
    /**
     * 解析返回的响应
     */
    public boolean parseResponse(String resultStr) {
        super.parseResponse(resultStr);
        boolean result = false;
        if (!EmptyUtils.isEmptyString(resultStr)) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultStr);
                // The payload sits under "ret", and getJSONObject throws when it is missing. The
                // catch then returns false, and flag and ddCard keep their earlier values.
                resultJson = resultJson.getJSONObject("ret");
                flag = JsonHelper.getInt(resultJson, "flag", 0);
                ddCard = JsonHelper.getInt(resultJson, "ddcard", 0);
                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
                return result;
            }
        }
        return result;
    }

    /**
     * 获取API名称
     */
    @Override
    public String getApiName() {
        return "Gifts.buyCard";
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
