/*
 * Fetches the table list for one zone type in the background and hands it to
 * RoomListManager.processProtobufResponse. It then loads room flags from the network or from
 * PrefCache and records an event for the outcome. runInBackground leaves its result in resultCode,
 * which the completion methods read: both onFinished and onCancelled clear the manager's loading
 * flag for the zone, and onFinished uses resultCode to choose the callback method. resultCode is
 * -3 when the reply is empty or fails protobuf parsing; otherwise it is whatever the manager
 * returns, and 0 counts as success.
 */
package com.lanveria.entity.halllist;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.protobuf.GetGameZoneTables;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.TreeMap;

class GameZoneTablesTask extends BackgroundTask {

    /**
     * Owner whose parse methods receive the data and whose per-zone loading flags are cleared when
     * the task ends.
     */
    final RoomListManager manager;

    private final StatusCallback callback;
    /**
     * When true, a failed load reports nothing to the callback; a successful load still reports.
     */
    private final boolean silent;
    private final int zoneType;

    PhpRequest tablesRequest = new PhpRequest();
    PhpResponse flagsResponse = new PhpResponse();
    PhpRequest flagsRequest = new PhpRequest();
    /**
     * Set in runInBackground and read in onFinished; 0 means success.
     */
    int resultCode;

    GameZoneTablesTask(RoomListManager manager, int type,  boolean silent, StatusCallback serversCb) {
        this.manager = manager;
        this.zoneType = type;
        this.silent = silent;
        this.callback = serversCb;
    }

    @Override
    public void runInBackground() {
        // 开启get tables数据请求
        // 1、根据场类型取tables数据
        TreeMap<String, Object> params = new TreeMap();
        // The same map feeds the request header and is later cleared and reused for the flags
        // request, so here it holds only ttype.
        params.put("ttype", zoneType);

        tablesRequest.setMode(0);

        GetGameZoneTables.getGameZoneTablesRequest.Builder request = GetGameZoneTables.getGameZoneTablesRequest
                .newBuilder();
        GetGameZoneTables.getGameZoneTablesRequest.parameter.Builder p = GetGameZoneTables.getGameZoneTablesRequest.parameter.newBuilder();
        p.setTtype(zoneType);

        request.setHeader(PhpRequestHelper.getInstance().buildRequestHeader(params, "Tables.getGameZoneTables"));
        request.setParam(p.build());

        // Blocks for up to 15000 ms; a null or empty byte array is handled like a network failure
        // and ends with resultCode -3.
        byte[] stream = tablesRequest.sendProtobuf(request.build(), "Tables.getGameZoneTables", 15000, false);
        if (stream != null && stream.length > 0) {
            GetGameZoneTables.getGameZoneTablesResponse response;
            try {
                response = GetGameZoneTables.getGameZoneTablesResponse.parseFrom(stream);
            } catch (InvalidProtocolBufferException e) {
                resultCode = -3;
                return;
            }
            if (LanveriaApp.getInstance().isDebugMode()) {
                AppLogger.enqueueDebug("DEBUG", response.toString());
            }
            resultCode = manager.processProtobufResponse(response, zoneType);

            // 2、取flags数据，有缓存时使用缓存
            String rfver = PrefCache.getString("room_flag_ver", "0");
            String rfdata = PrefCache.getString("room_flag_data", "");
            // The network is used when the cached version is still the default "0", when no data
            // is cached, or when HallListActivity.showHotTag is set; otherwise the cached data is
            // parsed, and the second argument tells parseRoomFlags which source it received.
            if (rfver.equals("0") || rfdata.equals("") || HallListActivity.showHotTag) {
                params.clear();
                // Sends the cached version, so the first run sends "0".
                params.put("ver", rfver);
                flagsRequest.setMode(0);
                flagsRequest.execute(flagsResponse, "Tables.getFlags", params, 15000);
                manager.parseRoomFlags(flagsResponse.body, true);
            }else {
                manager.parseRoomFlags(rfdata, false);
            }

            // The flags step never changes resultCode, so the recorded event reflects only the
            // tables result.
            if (resultCode == 0) {
                /**-----------上传事件-------------START*/
                EventBuffer.addEvent(10018, true);
                /**----------上传事件--------------END*/
            } else {
                /**-----------上传事件-------------START*/
                EventBuffer.addEvent(10017, true);
                /**----------上传事件--------------END*/
            }

        } else {
            resultCode = -3;
        }
    }

    @Override
    public void onFinished() {
        // Zone types 0 to 3 each have their own loading flag; any other type leaves all of them
        // unchanged.
        if (zoneType == 0) {
            manager.loadingBeginner = false;
        } else if (zoneType == 1) {
            manager.loadingIntermediate = false;
        } else if (zoneType == 2) {
            manager.loadingAdvanced = false;
        } else if (zoneType == 3) {
            manager.loadingExpert = false;
        }
        // Success always calls onStart; failure calls onStop only when the task is not silent.
        if (!silent || resultCode == 0) {
            if (resultCode == 0) {
                callback.onStart();
            } else {
                callback.onStop();
            }
        }
    }

    @Override
    public void onCancelled() {
        if (zoneType == 0) {
            manager.loadingBeginner = false;
        } else if (zoneType == 1) {
            manager.loadingIntermediate = false;
        } else if (zoneType == 2) {
            manager.loadingAdvanced = false;
        } else if (zoneType == 3) {
            manager.loadingExpert = false;
        }
        // Aborts the tables request, then reports onWarning with an empty message.
        if(tablesRequest!=null){
            tablesRequest.abort();
        }
        callback.onWarning("");
    }

}
