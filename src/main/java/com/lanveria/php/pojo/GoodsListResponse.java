/*
 * Parses the Goods.get response into a version, a notice, a label array and a list of goods
 * groups, each group a List of GoodsItem sorted by roomOrder. parseResponse passes the raw body to
 * parseGoodsLists, which reads the "ret" object and calls parseGoods once per inner array.
 * parseGoodsJson runs parseGoods on a bare JSON array. parseResponse reports success only when
 * goodsLists ends up non-null.
 */
package com.lanveria.php.pojo;

import android.util.SparseIntArray;

import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.EmptyUtils;
import com.lanveria.php.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListResponse extends BaseResponse {
    public static final int RANGE_MIN = 0;
    public static final int RANGE_MAX = 99;
    /**
     * Holds one entry per array in "lists". Each entry is the List returned by parseGoods, or null
     * when that group failed to parse.
     */
    public List goodsLists;
    public String version;
    public String notice;
    public String[] labels;

    public GoodsListResponse() {
        super();

    }


    public GoodsListResponse(String response) {
        super(response);
    }

    /**
     * Builds one GoodsItem per JSON object, then sorts them by roomOrder. Any exception discards
     * the whole group and returns null, including a missing "ptype" object, a missing pid or price
     * inside it, or a null argument.
     */
    public List parseGoods(JSONArray goodLists) {
        Comparator comparator = new RoomOrderComparator();

        GoodsItem goods;
        List lists = null;
        try {
            int length = goodLists.length();
            lists = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject json = goodLists.getJSONObject(i);

                goods = new GoodsItem(this);
                goods.order = DisplayUtils.getInt(json.optString("order"));
                goods.imgUrl = json.optString("img");
                goods.descImgUrl = json.optString("descImg");
                // optString returns "" for a missing key, so the isEmpty check is what triggers
                // the fallback to the main image.
                if (goods.descImgUrl == null || goods.descImgUrl.isEmpty()) {
                    goods.descImgUrl = json.optString("img");
                }
                goods.quantity = DisplayUtils.getLong(json.optString("num"));
                goods.pcardId = DisplayUtils.getInt(json.optString("pcard"));
                goods.name = json.optString("name");
                goods.pcardType = DisplayUtils.getInt(json.optString("pcard"));
                goods.description = json.optString("desc");
                goods.status = DisplayUtils.getInt(json.optString("status"));
                goods.logoUrl = json.optString("logo");
                goods.roomOrder = DisplayUtils.getInt(json.optString("roomOrder"));


                JSONObject typejson = json.getJSONObject("ptype");

                Iterator typeIterator = typejson.keys();
                goods.pidByType = new SparseIntArray();
                // Each key of ptype is a numeric type that maps to its pid. price and productId
                // are overwritten on every pass, so they keep the values from the last key the
                // iterator returns. With an empty ptype they stay 0.
                do {
                    if (!typeIterator.hasNext())
                        break;
                    String type = (String) typeIterator.next();
                    JSONObject ptypeItem = typejson.getJSONObject(type);
                    int productId = DisplayUtils.getInt(ptypeItem.getString("pid"));
                    goods.pidByType.put(DisplayUtils.getInt(type), productId);
                    goods.price = DisplayUtils.getFloat(ptypeItem.getString("price"));
                    goods.productId = productId;
                } while (true);

                ((List) (lists)).add(goods);
            }

            // Smaller roomOrder comes first, so roomOrder values 3, 1, 2 end up in the order 1, 2,
            // 3.
            Collections.sort(lists, comparator);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lists;
    }

    /**
     * 解析商品列表
     */
    @Override
    public boolean parseResponse(String resultStr) {
        super.parseResponse(resultStr);
        // parseGoodsLists may already have stored a partly built list in goodsLists before
        // failing. This assignment replaces it with the returned value, which is null on any
        // failure or on an empty body.
        goodsLists = parseGoodsLists(resultStr);
        if (goodsLists != null)
            return true;
        else
            return false;
    }

    public List parseGoodsLists(String resultStr) {
        List lists = null;
        if (!EmptyUtils.isEmptyString(resultStr)) {
            JSONObject resultJson;
            try {
                resultJson = new JSONObject(resultStr);
                resultJson = resultJson.getJSONObject("ret");

                // getString requires both keys; a missing one throws, gets logged, and null is
                // returned. Fields assigned before the failure keep their new values.
                version = resultJson.getString("version");
                notice = resultJson.getString("notice");

                JSONArray labelsArray = resultJson.getJSONArray("labels");
                labels = new String[labelsArray.length()];
                for (int i = 0; i < labelsArray.length(); i++) {
                    labels[i] = labelsArray.getString(i);
                }

                JSONArray listsJson = resultJson.getJSONArray("lists");

                int length = listsJson.length();
                goodsLists = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    // Every element of "lists" must itself be an array. A non-array element throws
                    // and ends the whole parse with null, whereas a group that parseGoods rejects
                    // is stored as a null entry.
                    JSONArray goodsArray = listsJson.getJSONArray(i);
                    goodsLists.add(parseGoods(goodsArray));

                }
                return goodsLists;
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return lists;

    }

    /**
     * Parses a standalone JSON array of goods. Malformed JSON is swallowed without logging and
     * yields null, as does any failure inside parseGoods.
     */
    public List parseGoodsJson(String goodsListJson) {
        List goods = null;
        try {
            JSONArray listsJson = new JSONArray(goodsListJson);
            goods = parseGoods(listsJson);
        } catch (JSONException e) {
        }
        return goods;
    }

    /**
     * 获取API名称
     */
    @Override
    public String getApiName() {
        return "Goods.get";
    }

    @Override
    public long getCacheTime() {
        return 1800000L;
    }

    @Override
    public int getTag() {
        return 0;
    }


}
