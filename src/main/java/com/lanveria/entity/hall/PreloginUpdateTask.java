package com.lanveria.entity.hall;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.BitmapStore;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.db.GameDataDao;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Runs the pre-login check. It makes sure push is registered, sends the cached gold box and web
 * versions, and on a valid reply fills the hall with update, activity and notice data, caches
 * splash and gold box images, and may clear stored login data. A failed call switches the shared
 * endpoint URL; the first failure while hall.enabled is set also clears it and reloads hall data.
 * Results travel only through hall fields, preferences and a handler message, since onFinished is
 * empty.
 */
class PreloginUpdateTask extends BackgroundTask {
    final HallDataManager hall;
    private final StatusCallback callback;
    PhpResponse request = new PhpResponse();
    PhpRequest php = new PhpRequest();
    /** 网页版标识version **/
    String webVersion = PrefCache.getString("webversion", "");

    PreloginUpdateTask(HallDataManager hallDataManager, StatusCallback statusCallback) {
        this.hall = hallDataManager;
        this.callback = statusCallback;
    }

    @Override
    public void runInBackground() {
        String regId = PrefCache.getString("gcm_registered_id", "");
        // 没有推送注册id时重新注册
        if (regId == null || "".equals(regId)) {
            try {
                DisplayUtils.registerPush(this.hall.activity);
            } catch (Exception e) {
            }
        }
        AppLogger.enqueueDebug("DEBUG", "检查更新");
        String perferenceVersion = PrefCache.getString("goldbox", "");
        TreeMap<String, Object> treeMap = new TreeMap();
        treeMap.put("vers", perferenceVersion);
        treeMap.put("splash", 1);
        treeMap.put("type", 1);
        treeMap.put("webVersion", webVersion);//网页版version标识
        this.php.setMode(0);
        this.php.execute(this.request, "Members.prelogin", treeMap, PHPCMDConstants.Members_prelogin_TIMEOUT, true);
        if (this.request.code == 0) {
            JSONObject os = JsonHelper.getObject(this.request.json, "update");
            // The reply is valid only with an update object, a ret object and ret.result equal to
            // 1. Otherwise the code is replaced with -2 and no hall field changes.
            if (os == null) {
                this.request.code = -2;
                return;
            }
            JSONObject ret = JsonHelper.getObject(this.request.json, "ret");
            if (ret == null) {
                this.request.code = -2;
            } else if (JsonHelper.getInt(ret, "result", -1) != 1) {
                this.request.code = -2;
            } else {
                // Defaults to -1 when type is missing, and is copied into the static LanveriaApp
                // field.
                this.hall.lastCode = JsonHelper.getInt(os, "type", -1);
                LanveriaApp.lastCode = this.hall.lastCode;
                this.hall.activityUrl = JsonHelper.getString(ret, "updateimage", null);
                this.hall.tipText = JsonHelper.getString(os, "desc", "");
                this.hall.noticeTitle = JsonHelper.getString(os, "url", "");
                hall.roomType = JsonHelper.getInt(ret, "webStatus", 0);
                //缓存网页版标识
                PrefCache.putString("webversion", JsonHelper.getString(ret, "webVersion", ""));
                if (hall.roomType == 1) {
                    new GameDataDao(true).dbHelper.clearLoginData(true);
                }
                JSONObject jsonSplash = JsonHelper.getObject(ret, "splashs");
                if (jsonSplash != null) {
                    long starttime = jsonSplash.optLong("starttime", -1);
                    long endtime = jsonSplash.optLong("endtime", -1);
                    String url = jsonSplash.optString("img", "");
                    int time = jsonSplash.optInt("time", 0);
                    // Splash data is used only with positive start and end times and a non-empty
                    // image URL. For example, start 100, end 200 and url u give the key 100#200#u,
                    // and a bitmap already on disk under that key skips the download.
                    if (starttime > 0 && endtime > 0 && !url.equals("")) {
                        //剖析闪屏数据包，将时间戳和图片链接组成文件名，并缓存起来
                        String filename = starttime + "#" + endtime + "#" + url;
                        if (PrefCache.loadBitmapFromDisk(filename) == null) {
                            //如果没有缓存过，就从网上去下
                            Bitmap bitmappr = PhpRequest.downloadBitmap(url);
                            // The key is saved as the current splash entry, and the display time
                            // is stored under the key prefixed with splashscreentime.
                            PrefCache.putString("splashscreentime", filename);
                            PrefCache.putInt("splashscreentime" + filename, time);
                            PrefCache.putBitmap(filename, bitmappr);
                        }
                    }

                }
                // The handler message and the gold box images are skipped when the activity is
                // gone or finishing; the handler is signalled only when an update type was
                // present.
                if (!(this.hall.activity == null || this.hall.activity.isFinishing())) {
                    if (this.hall.lastCode != -1) {
                        this.hall.activity.handler.sendEmptyMessage(3);
                    }
                    String goldBox = ret.optString("vers", "");
                    JSONObject list = ret.optJSONObject("list");
                    if (!(list == null || "".equals(list))) {
                        Bitmap open = PhpRequest.downloadBitmap(list.optString("open"));
                        if (open != null) {
                            BitmapStore.saveBitmapNamed(this.hall.activity, "goldbox_open", open);
                        }
                        Bitmap close = PhpRequest.downloadBitmap(list.optString("close"));
                        if (close != null) {
                            BitmapStore.saveBitmapNamed(this.hall.activity, "goldbox_close", close);
                        }
                        // Saved only when a list object came back, so a reply without one leaves
                        // the old version to be sent next time.
                        PrefCache.putString("goldbox", goldBox);
                    }
                }
            }
        } else if (this.hall.enabled) {
            this.hall.enabled = false;
            PHPCMDConstants.CURRENT_URL = "http://channel.game-api.example/api/api.php";
            this.hall.loadHallData(this.hall.activity, this.callback);
        } else {
            PHPCMDConstants.CURRENT_URL = "http://main.game-api.example/api/api.php";
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }
}
