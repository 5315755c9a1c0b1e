package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.CommonConfig;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

/**
 * Asks the server for one game zone that matches the player's money, and records the table server
 * details when the reply succeeds. When done it reports the response to the callback. Cancelling
 * aborts the request in flight and sends an empty warning instead.
 */
class GameZoneTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse request = new PhpResponse();
    PhpRequest php = new PhpRequest();

    GameZoneTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> treeMap = new TreeMap();
        long mmoney = UserInfo.getInstance().getMmoney();
        // Picks the tier by comparing the money with the ascending CommonConfig limits. Below
        // smallLimit no ttype is sent at all. For example, money at or above largeLimit but under
        // maxLimit gives ttype 2, and anything at maxLimit or more gives 3.
        if (mmoney >= CommonConfig.smallLimit) {
            if (mmoney < CommonConfig.mediumLimit) {
                treeMap.put("ttype", Integer.valueOf(0));
            } else if (mmoney < CommonConfig.largeLimit) {
                treeMap.put("ttype", Integer.valueOf(1));
            } else if (mmoney < CommonConfig.maxLimit) {
                treeMap.put("ttype", Integer.valueOf(2));
            } else {
                treeMap.put("ttype", Integer.valueOf(3));
            }
        }
        this.php.setMode(0);
        this.php.execute(this.request, "Tables.getOneGameZone", treeMap, PHPCMDConstants.Tables_getOneGameZone_TIMEOUT);
        if (this.request.code == 0) {
            PhpApi.applyTidServerInfo(this.request);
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
        // The request is created with the task, so abort reaches the same object that
        // runInBackground uses.
        if (this.php != null) {
            this.php.abort();
        }
        this.callback.onWarning("");
    }
}
