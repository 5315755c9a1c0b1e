/*
 * Holds help-center state for the FAQ and the user's feedback history, and starts the background
 * tasks that fill it. showFaq runs FetchFaqTask, fetchFeedbacks runs FetchFeedbackTask and
 * sendFeedback runs SendFeedbackTask. Those tasks call back into handleFaqResult and
 * parseFeedbackList, or write feedbackId and isSaved directly. FAQ data is kept as a flat list of
 * alternating title and content strings and cached as raw JSON under the PrefCache key help_faq.
 * The handle and parse methods rewrite PhpResponse.code to a negative value when the body cannot
 * be used, so the callback later sees the failure.
 */
package com.lanveria.entity.help;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.DeviceUtils;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;
import com.solratro.FeedbackSubmitCallback;
import com.solratro.HelpPopwindowCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心-常见问题、历史反馈
 */
public class FeedbackManager {
    /**
     * Stays null with the no-argument constructor; showFaq, sendFeedback, fetchFeedbacks and the
     * tasks all read it.
     */
    LanveriaActivity activity;
    private String tips;
    public List list;
    /**
     * Alternating entries, question title then reply title, in the order parseFeedbackList builds
     * them.
     */
    public List feedbackTitles;//反馈问题、回复
    /**
     * Stays -1 until a send succeeds; SendFeedbackTask writes it directly.
     */
    int feedbackId = -1;//反馈成功后，回传fid；
    /**
     * Sentinel passed to parseFaqJson and compared with its return value to tell failure from
     * success.
     */
    private String errorMsg;//错误信息
    /**
     * Written by SendFeedbackTask from the isSave field of the upload reply.
     */
    int isSaved = 0;//图片保存结果

    public FeedbackManager() {
        list = new ArrayList();
        feedbackTitles = new ArrayList();
        errorMsg = "@$**";
    }

    public FeedbackManager(LanveriaActivity activity) {
        list = new ArrayList();
        feedbackTitles = new ArrayList();
        errorMsg = "@$**";
        this.activity = activity;
    }

    /**
     * 置位图片保存结果
     */
    public void setIsSaved(int result) {
        this.isSaved = result;
    }

    /**
     * 反馈成功后，返回Id
     */
    public int getFeedbackId() {
        return feedbackId;
    }

    /**
     * 常见问题列表
     */
    public List getList() {
        return list;
    }

    /**
     * 获取图片保存结果
     */
    public int getIsSaved() {
        return isSaved;
    }

    /**
     * 设置常见问题
     */
    public void replaceFaqList(List list) {
        // Copies under a lock on the current list, then empties the source list, so the caller's
        // list is consumed; a null or empty source leaves this list empty.
        if (this.list != null) {
            synchronized (this.list) {
                this.list.clear();
                if (list != null && list.size() != 0) {
                    for (String item : (List<String>)list) {
                        this.list.add(item);
                    }
                    list.clear();
                }
            }
        }
    }

    /**
     * 解析帮助中心 常见问题数据
     */
    public String parseFaqJson(String faqJson, String result, int historyFlag) {
        try {
            JSONArray array = new JSONArray(faqJson);
            int loopTime = array.length();
            ArrayList tmp = new ArrayList();
            // Walks the array from last to first, adding title then content for each entry, so [A,
            // B] becomes [B title, B content, A title, A content].
            for (int curIndex = loopTime - 1; curIndex >= 0; curIndex--) {
                JSONObject json = array.getJSONObject(curIndex);
                tmp.add(json.getString("title"));
                tmp.add(json.getString("content"));
            }
            replaceFaqList(tmp);
            // Only fresh network data (flag 0) is written to the cache; cached data parsed with
            // flag 1 is not written back.
            if (historyFlag == 0)
                PrefCache.putString("help_faq", faqJson);
        } catch (JSONException e) {
            AppLogger.logErrorException(this, e);
            // On a parse error the incoming value comes back unchanged and the current list is
            // kept.
            return result;
        }
        // Success returns the value doubled, for example "ab" becomes "abab", so it no longer
        // equals the sentinel the caller passed.
        result = result + result;
        return result;
    }

    /**
     * 获取常见问题数据
     */
    public void showFaq(HelpPopwindowCallback dialog) {
        // If an earlier fetch succeeded and a cached FAQ loads, the dialog starts at once and no
        // loading text is passed; otherwise the loading string is used. The fetch runs in both
        // cases to refresh the data.
        if (PrefCache.hasPendingSync && loadFaqCache("help_faq") != null) {
            dialog.onStart();
            tips = null;
        } else {
            tips = activity.getString(R.string.market_geting_data);
        }

        String language = DeviceUtils.getLanguage();
        TaskExecutor.runSyncTaskCompat(activity, tips, true, true, new FetchFaqTask(this, language, dialog));
    }

    /**
     * 发送反馈
     */
    public void sendFeedback(FeedbackSubmitCallback callback, String content, String filename, String issueType) {
        TaskExecutor.runSyncTask(activity, activity.getString(R.string.help_send_loading), true, new SendFeedbackTask(this, content, issueType, filename, callback));
    }

    /**
     * 获取反馈发起的问题、回复的内容
     */
    public void fetchFeedbacks(StatusCallback callback) {
        // This local text shadows the tips field.
        String tips = "数据正在加载中,请稍候...";
        TaskExecutor.runSyncTask(activity, tips, true, new FetchFeedbackTask(this, callback));
    }

    /**
     * 读取本地缓存，有缓存时返回key，无缓存时返回null
     */
    public String loadFaqCache(String key) {
        // The key is passed as its own default, so getting the key back means nothing is stored;
        // an empty stored value also counts as no cache. Only help_faq is parsed into the list.
        String value = PrefCache.getString(key, key);
        if (key.equals(value) || "".equals(value))
            key = null;
        else if (key.equals("help_faq"))
            parseFaqJson(value, errorMsg, 1);

        return key;
    }

    /**
     * 解析反馈历史数据
     */
    public void parseFeedbackList(PhpResponse resp) {

        AppLogger.logInfoMessage(this, resp.body);
        // Cleared before the null check, so every call drops the previous history.
        feedbackTitles.clear();// reset last data
        if (resp != null) {
            // Code 0 is parsed; a JSON error turns the code into -2, and any other code becomes
            // -3. A failed parse can leave some entries already added.
            if (resp.code == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.body);
                    JSONArray jArray = jsonObject.getJSONArray("ret");
                    AppLogger.logInfoMessage(this, "sendFeetback  ret------------------>" + jsonObject.getString("ret"));
                    // data parsing
                    for (int i = jArray.length() - 1; i >= 0; i--) {
                        JSONObject json = jArray.getJSONObject(i);
                        AppLogger.logInfoMessage(this, "msgtitle--- --------->" + json.getString("msgtitle"));
                        AppLogger.logInfoMessage(this, "rptitle  --------->" + json.getString("rptitle"));
                        feedbackTitles.add(json.getString("msgtitle"));
                        feedbackTitles.add(json.getString("rptitle"));
                    }
                } catch (JSONException e) {
                    AppLogger.logErrorException(this, e);
                    resp.code = -2;
                }

            } else {
                AppLogger.logErrorWithStack(this, resp.body);
                resp.code = -3;
            }
        }
    }

    /**
     * 解析 图片，文字反馈结果信息
     */
    public void handleSendResult(PhpResponse resp) {
        AppLogger.logInfoMessage(this, "发送用户反馈 是否成功返回值 result ------------------>" + resp.body);

        if (resp != null) {
            // Code 0 is parsed into feedbackId; a bad fid gives -3, bad JSON gives -2, and any
            // nonzero server code becomes -1.
            if (resp.code == 0) {
                try {
                    JSONObject obj = new JSONObject(resp.body);
                    JSONObject json = obj.getJSONObject("ret");

                    try {
                        // Reads fid as a string and converts it, with -1 as the fallback.
                        feedbackId = DisplayUtils.getInt(json.getString("fid"), -1);
                    } catch (NumberFormatException e) {
                        AppLogger.logErrorWithStack(this, e + " param fid FormatException");
                        resp.code = -3;
                    }

                } catch (JSONException e) {
                    AppLogger.logErrorException(this, e);
                    resp.code = -2;
                }
            } else {
                AppLogger.logErrorWithStack(this, resp.body);
                resp.code = -1;
            }
        }
    }

    /**
     * 解析帮助中心 常见问题数据
     */
    public void handleFaqResult(PhpResponse resp) {
        AppLogger.logInfoMessage(this, resp.body);

        // A successful parse returns something other than errorMsg, so getting errorMsg back means
        // the JSON failed and the code becomes -2. Nonzero server codes become -3.
        if (resp.code == 0) {
            String result = parseFaqJson(resp.body, errorMsg, 0);
            if (result.equals(errorMsg)) {
                resp.code = -2;
            }

        } else {
            AppLogger.logErrorWithStack(this, resp.body);
            resp.code = -3;
        }
    }

}
