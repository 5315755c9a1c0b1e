/*
 * Loads the user's feedback history in the background; on code 0,
 * FeedbackManager.parseFeedbackList fills feedbackTitles. The response, with any code the parser
 * rewrote, goes to the callback only if the activity exists and is active. Cancelling aborts the
 * request and warns with an empty message.
 */
package com.lanveria.entity.help;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class FetchFeedbackTask extends BackgroundTask {

    final FeedbackManager owner;

    private PhpResponse response = new PhpResponse();
    private PhpRequest request = new PhpRequest();
    private final StatusCallback callback;

    FetchFeedbackTask(FeedbackManager owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("appid", PHPCMDConstants.CURRENT_FAQ_APPID);
        params.put("game", "tx");

        request.setMode(0x3e9);
        request.execute(response, "Feedback.mGetFeedback", params, 15000);

        if (response.code == 0) {
            owner.parseFeedbackList(response);
        }

    }

    @Override
    public void onFinished() {
        // A missing or inactive activity gets no callback at all.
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
