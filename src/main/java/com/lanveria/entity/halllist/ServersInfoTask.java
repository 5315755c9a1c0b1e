/*
 * Requests server info for one table id in the background and applies it through
 * PhpApi.applyAiServerInfo when the reply code is 0. onFinished passes the response to the
 * callback whatever its code, so the callback sees failures through the response itself.
 * Cancelling aborts the request and sends onWarning with an empty message.
 */
package com.lanveria.entity.halllist;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class ServersInfoTask extends BackgroundTask {

    final RoomListManager manager;

    private final int tid;
    private final StatusCallback callback;

    PhpResponse serversResponse = new PhpResponse();
    PhpRequest serversRequest = new PhpRequest();

    ServersInfoTask(RoomListManager manager, int tid, StatusCallback callback) {
        this.manager = manager;
        this.tid = tid;
        this.callback = callback;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> params = new TreeMap();
        params.put("tid", tid);

        serversRequest.setMode(0);
        serversRequest.execute(serversResponse, "Tables.getServersInfoByTid", params, PHPCMDConstants.Tables_getServersInfoByTid_TIMEOUT);
        // A nonzero code skips applying the data but still reaches the callback in onFinished.
        if (serversResponse.code == 0) {
            PhpApi.applyAiServerInfo(serversResponse);
        }
    }

    @Override
    public void onFinished() {
        serversResponse.notifyCallback(callback);
    }

    @Override
    public void onCancelled() {
        if(serversRequest!=null){
            serversRequest.abort();
        }
        callback.onWarning("");
    }

}
