/*
 * Sends one feedback message in the background. When the send succeeds and a picture path is
 * given, it uploads the picture as a second request tied to the returned feedback id. Results are
 * written straight into the FeedbackManager: feedbackId from the send reply and isSaved from the
 * upload reply. The response code becomes -2 when the JSON of either reply cannot be read.
 * onFinished passes the response to the callback only while the activity is active, and cancelling
 * aborts the send request and warns with an empty message.
 */
package com.lanveria.entity.help;

import android.os.Build;

import com.lanveria.common.AppLogger;
import com.lanveria.common.ApnUtil;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.PhpUploader;
import com.solratro.FeedbackSubmitCallback;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class SendFeedbackTask extends BackgroundTask {

    final FeedbackManager owner;

    private PhpResponse response = new PhpResponse();
    private PhpRequest request = new PhpRequest();
    private final String title;
    private final String words;
    private final String picturePath;
    private final FeedbackSubmitCallback callback;
    private int value = 0;

    SendFeedbackTask(FeedbackManager owner, String words, String title, String picturePath, FeedbackSubmitCallback callback) {
        this.owner = owner;
        this.words = words;
        this.title = title;
        this.picturePath = picturePath;
        this.callback = callback;
    }

    @Override
    public void runInBackground() {

        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // The contact field joins device model, OS release, SDK level, network type name and the
        // device hash, separated by #.
        String tmp = Build.MODEL + "#" + Build.VERSION.RELEASE + "#" + Build.VERSION.SDK + "#" + ApnUtil.getTypeName(owner.activity) + "#"
                + PhpRequestHelper.getInstance().getMacOrCuidHash();
        params.put("appid", PHPCMDConstants.CURRENT_FAQ_APPID);
        params.put("deviceno", PhpRequestHelper.getInstance().getMacOrCuidHash());
        params.put("fcontact", tmp);
        params.put("ftype", 1);
        params.put("fwords", words);
        params.put("game", "tx");
        params.put("title", title);
        params.put("vid", PhpRequestHelper.getInstance().getMacOrCuidHash());

        // vip is 2 when the user's mission is done, and 0 otherwise.
        if (UserInfo.getInstance().isMissionDone()) {
            value = 2;
        } else {
            value = 0;
        }
        params.put("vip", value);

        request.setMode(0x3e9);
        request.execute(response, "Feedback.sendFeedBack", params, 10000);
        AppLogger.logInfoMessage(this, "发送用户反馈 method ------------------>" + "Feedback.sendFeedBack");
        // Only code 0 goes on to parsing and the picture upload; other codes, including -5, pass
        // to the callback unchanged.
        if (response.code != -5) {
            if (response.code == 0) {

                AppLogger.logInfoMessage(this, "发送用户反馈 是否成功返回值 result ------------------>" + response.body);

                if (response != null) {
                    if (response.code == 0) {
                        try {
                            JSONObject obj = new JSONObject(response.body);
                            JSONObject json = obj.getJSONObject("ret");

                            // fid falls back to -1, which skips the upload below.
                            owner.feedbackId = DisplayUtils.getInt(json.getString("fid"), -1);
                            try {
                                // The upload needs both a picture path and a positive feedback id.
                                if (picturePath != null && owner.feedbackId > 0) {

                                    TreeMap<String, Object> sparams = new TreeMap<String, Object>();
                                    sparams.put("mid", UserInfo.getInstance().getMid());
                                    sparams.put("fid", owner.feedbackId);
                                    sparams.put("appid", 	PHPCMDConstants.CURRENT_FAQ_APPID);
                                    sparams.put("game", "tx");

                                    HashMap postParams = new HashMap();
                                    // The signed JSON request goes in the api form field next to
                                    // the file.
                                    postParams.put("api", PhpRequestHelper.getInstance()
                                            .signRequestJson(sparams, "Feedback.mSendFeedBackPicture", 1));

                                    String tpm = PhpUploader.upload("http://support.example/api/api.php", picturePath, postParams,
                                            0);// 上传反馈图片
                                    // A JSON error in the upload reply also sets code -2, even
                                    // though the text feedback was already sent.
                                    JSONObject uploadJson = new JSONObject(tpm);
                                    JSONObject picReutn = JsonHelper.getObject(uploadJson, "ret");
                                    if (picReutn != null) {
                                        // isSave is read as an int; if the key is missing,
                                        // org.json throws and the code ends as -2.
                                        owner.isSaved = picReutn.getInt("isSave");
                                    }
                                }
                            } catch (NumberFormatException e) {
                                AppLogger.logErrorWithStack(this, e + " param fid FormatException");
                            }

                        } catch (JSONException e) {
                            AppLogger.logErrorException(this, e);
                            response.code = -2;
                        }
                    } else {
                        AppLogger.logErrorWithStack(this, response.body);
                        response.code = -1;
                    }
                }

            }
        }

    }

    @Override
    public void onFinished() {
        if (owner.activity != null && owner.activity.isActive()) {
            response.notifyCallback(callback);
        }
    }

    @Override
    public void onCancelled() {
        if (request != null) {
            request.abort();
        }
        callback.onWarning("");
    }
}
