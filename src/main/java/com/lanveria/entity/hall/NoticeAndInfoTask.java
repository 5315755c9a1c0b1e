package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

/**
 * Makes two calls in turn, each with its own request and response. The notice and message count is
 * parsed into the hall only when its code is 0. The user's new info then feeds the shop display.
 * Only the second response reaches the callback in onFinished, and not while the activity is
 * finishing.
 */
class NoticeAndInfoTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse noticeNumResponse = new PhpResponse();
    PhpResponse userInfoResponse = new PhpResponse();

    NoticeAndInfoTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> treeMap = new TreeMap();
        PhpRequest php = new PhpRequest();
        php.setMode(0);
        php.execute(this.noticeNumResponse, "Members.getNoticeNum", treeMap, PHPCMDConstants.Members_getNoticeNum_TIMEOUT);
        if (this.noticeNumResponse.code == 0) {
            this.hall.parseNoticeAndMessageNum(this.noticeNumResponse);
        }
        TreeMap<String, Object> treeMap2 = new TreeMap();
        php = new PhpRequest();
        php.setMode(0);
        php.execute(this.userInfoResponse, "Members.getUserNewInfo", treeMap2, PHPCMDConstants.Members_getUserNewInfo_TIMEOUT);
        // Parsed whatever the code, so the hall receives failed replies too; the notice call's
        // outcome is never passed to the callback.
        this.hall.parseShopDisplay(this.userInfoResponse);
    }

    @Override
    public void onFinished() {
        if (!this.hall.activity.isFinishing()) {
            this.userInfoResponse.notifyCallback(this.callback);
        }
    }

    @Override
    public void onCancelled() {
    }
}
