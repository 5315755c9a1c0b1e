/*
 * Keeps the bankruptcy item list and the latest server result, which the background tasks fill and
 * the callers read back. The public request methods each start a task through TaskExecutor with
 * the manager's activity. The task calls one of the parse methods off the UI thread, then notifies
 * its callback, which can read getItems or getResult. Each parse method replaces its field only
 * when given non-null JSON, so a failed request can leave an earlier list or result in place.
 */
package com.dorraro.bankrupt;

import android.util.SparseIntArray;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.JsonHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟破产相关的都在这个类中
 */
public class BankruptManager {
    /**
     * Holds BankruptItem objects; parseItems replaces it as a whole and leaves it as it is when
     * given a null array.
     */
    private ArrayList items;
    private BankruptResult result;
    LanveriaActivity activity;


    public BankruptManager(LanveriaActivity activity) {
        this.activity = activity;
    }

    final void parseItems(JSONArray json) {
        if (json != null) {
            items = new ArrayList();
            for (int i = 0; i < json.length(); i++) {
                BankruptItem item = new BankruptItem();
                // Each element is read as a string and parsed. An element that yields no object
                // still adds an item with default values, so ["x", {...}] gives two items, the
                // first one blank.
                JSONObject o = JsonHelper.parseObject(json.optString(i));
                if (o != null) {
                    item.imageUrl = o.optString("img");
                    item.description = o.optString("desc");
                    item.buttonTitle = o.optString("btntitle");
                    item.type = o.optInt("type");
                    // Type 4 entries carry a name, a price and a map of ids; for "itemId": {"3":
                    // 2} the map gets key 3 with value 2, while itemId stays 0.
                    if (item.type == 4) {
                        item.name = o.optString("name");
                        item.price = DisplayUtils.getFloat(o.optString("price"));
                        item.itemIds = new SparseIntArray();
                        JSONObject itmIdJsonObj = JsonHelper.getObject(o, "itemId");
                        if (itmIdJsonObj != null) {
                            Iterator<String> keys = itmIdJsonObj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                item.itemIds.put(DisplayUtils.getInt(key), itmIdJsonObj.optInt(key));
                            }
                        }
                    } else {
                        item.itemId = o.optInt("itemId");
                        if (item.type == 1) {
                            // Type 1 entries store the current time and the server's time value,
                            // overwriting earlier ones, so with two type 1 entries the last one
                            // wins.
                            PrefCache.putLong("bankrupttime", System.currentTimeMillis());
                            PrefCache.putLong("remaintime", o.optLong("time"));
                        }
                    }
                    item.buttonType = o.optInt("btnType");
                }
                items.add(item);
            }
        }
    }

    /**
     * Opt lookups turn missing fields into 0 or empty text, so this method does not throw.
     */
    final void parseResult(JSONObject json) {
        if (json != null) {
            result = new BankruptResult();
            result.resultCode = json.optInt("result");
            result.money = json.optLong("money", 0);
            result.message = json.optString("desc");
        }
    }

    final void parseResultWithTool(JSONObject json) throws JSONException {
        if (json != null) {
            result = new BankruptResult();
            // getInt and getString throw on a missing key after result has already been replaced,
            // so the thrown case leaves a partly filled result.
            result.resultCode = json.getInt("result");
            result.money = json.optLong("money", 0);
            result.message = json.getString("desc");

            String toolStr = json.getString("tool");
            // An empty string or "[]" means no tool and leaves tool null; any other text that is
            // not an object makes the JSONObject constructor throw.
            if (toolStr.length() == 0 || toolStr.equals("[]")) {
                return;
            }
            JSONObject toolJson = new JSONObject(toolStr);
            if (toolJson != null) {
                result.tool = new BankruptItem();
                result.tool.imageUrl = toolJson.getString("img");
                result.tool.description = toolJson.getString("desc");
                result.tool.buttonTitle = toolJson.getString("btntitle");
                result.tool.type = toolJson.getInt("type");
                result.tool.itemId = toolJson.getInt("itemId");
                result.tool.buttonType = toolJson.getInt("btnType");
            }

        }
    }

    public void setResult(BankruptResult result) {
        this.result = result;
    }

    public void useCard(String message, int cardId, StatusCallback listener) {
        TaskExecutor.runSyncTask(activity, message, false, new UseSaveTask(this, cardId, listener));
    }

    public void showBankrupt(String message, BankruptDialogHandler listener, boolean isInRoom) {
        TaskExecutor.runSyncTask(activity, message, false, new ShowBankruptTask(this, isInRoom, listener));
    }

    public void claimDole(String message, int cardId, StatusCallback listener) {
        TaskExecutor.runSyncTask(activity, message, false, new DoleTask(this, cardId, listener));
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void refreshMoney() {
        TaskExecutor.runSyncTask(activity, null, false, new RefreshMoneyTask(this));
    }

    public ArrayList getItems() {
        return items;
    }

    public BankruptResult getResult() {
        return result;
    }
}
