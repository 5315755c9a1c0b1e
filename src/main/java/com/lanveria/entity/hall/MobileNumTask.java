package com.lanveria.entity.hall;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.CrashHandler;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.JsonHelper;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Sends the device hash with a bind flag to the mobile number collection call and stores the
 * outcome on the hall. Nothing is reported back, since onFinished is empty, so other code must
 * read hall.pendingCount and hall.dailyRewardJson afterwards.
 */
class MobileNumTask extends BackgroundTask {
    final HallDataManager hall;

    MobileNumTask(HallDataManager hallDataManager) {
        this.hall = hallDataManager;
    }

    @Override
    public void runInBackground() {
        PhpResponse request = new PhpResponse();
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("bind", Integer.valueOf(1));
        treeMap.put("device_id", PhpRequestHelper.getInstance().getMacOrCuidHash());
        PhpRequest php = new PhpRequest();
        php.setMode(0);
        php.execute(request, "Members.collectMobileNum", treeMap, 10000, false, false);
        if (request.code == 0) {
            JSONObject ret = JsonHelper.getObject(request.json, "ret");
            // A success code with no ret object is recorded as an error message tagged with the
            // caller's location, and the hall fields stay unchanged.
            if (ret == null) {
                request.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
            } else {
                try {
                    // A missing result gives 0. Only a result of 1 also copies the mobile string,
                    // which defaults to "0", into dailyRewardJson.
                    this.hall.pendingCount = ret.optInt("result", 0);
                    if (this.hall.pendingCount == 1) {
                        this.hall.dailyRewardJson = ret.optString("mobile", "0");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }
}
