package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

/**
 * Calls the set money endpoint with zero type and flag and an empty extra string. On success the
 * hall updates the money, and the response always goes to the callback.
 */
class SetMoneyTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse request = new PhpResponse();

    SetMoneyTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> treeMap = new TreeMap();
        treeMap.put("stype", Integer.valueOf(0));
        treeMap.put("sflag", Integer.valueOf(0));
        treeMap.put("sext", "");
        PhpRequest php = new PhpRequest();
        php.setMode(0);
        php.execute(this.request, "Members.setMoney", treeMap, PHPCMDConstants.Members_setMoney_TIMEOUT);
        if (this.request.code == 0) {
            this.hall.updateMoney(this.request);
        }
    }

    @Override
    public void onFinished() {
        // Runs whether or not the activity is finishing, and whether the call failed or succeeded.
        this.request.notifyCallback(this.callback);
    }

    @Override
    public void onCancelled() {
    }
}
