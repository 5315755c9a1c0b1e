/*
 * Runs two server calls off the main thread: a reply count for the current user, which the hall
 * parses, then the table configuration, which is parsed only when its code is 0. Both calls fill
 * one shared response, and onFinished passes it to the callback unless the activity is finishing.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class FeedbackTableTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse request = new PhpResponse();

    FeedbackTableTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        new TreeMap<String, Object>();
        PhpRequest php = new PhpRequest();
        TreeMap<String, Object> treeMap = new TreeMap();
        treeMap.put("mid", UserInfo.getInstance().getMid());
        php.setMode(0);
        // Only the user's mid is sent, and the hall reads the reply before the next call reuses
        // this response.
        php.execute(this.request, "Feedback.replyCount", treeMap, PHPCMDConstants.Feedback_replyCount_TIMEOUT);
        this.hall.parseMessageCount(this.request);
        TreeMap treeMap2 = new TreeMap();
        php.setMode(0);
        // Sent with empty parameters, so the response that is reported holds this call's outcome.
        php.execute(this.request, "Tables.getTableConf", treeMap2, 15000);
        if (this.request.code == 0) {
            this.hall.parseBlindConfig(this.request);
        }
    }

    @Override
    public void onFinished() {
        if (!this.hall.activity.isFinishing()) {
            this.request.notifyCallback(this.callback);
        }
    }

    @Override
    public void onCancelled() {
    }
}
