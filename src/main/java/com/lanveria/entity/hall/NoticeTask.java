package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

/**
 * Fetches the phone notice list. onFinished hands the response to the callback. Cancel aborts the
 * request and sends an empty warning.
 */
class NoticeTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse request = new PhpResponse();
    PhpRequest php = null;

    NoticeTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> treeMap = new TreeMap();
        this.php = new PhpRequest();
        this.php.setMode(0);
        this.php.execute(this.request, "Members.getNoticeForPhone", treeMap, PHPCMDConstants.Members_getNoticeForPhone_TIMEOUT);
        AppLogger.enqueueDebug("PHP", "sysMessge=" + this.request.body);
        if (this.request.code == 0) {
            this.hall.parseNoticeList(this.request);
        }
    }

    @Override
    public void onFinished() {
        this.request.notifyCallback(this.callback);
    }

    @Override
    public void onCancelled() {
        // php stays null until runInBackground() starts, so a cancel before then only sends the warning.
        if (this.php != null) {
            this.php.abort();
        }
        this.callback.onWarning("");
    }
}
