package com.lanveria.entity.hall;

import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.PhpUploader;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Uploads a local photo file with a signed request carrying the user's mid, extracts the returned
 * file URL, then registers that URL with the server as the user's photo. On success it sets the
 * big image URL and copies the cached user image bitmap under the new URL as its key. Unless the
 * activity is finishing, onFinished shows a success or failure message depending on whether that
 * cache copy worked.
 */
class PhotoUploadTask extends BackgroundTask {
    final HallDataManager hall;
    /**
     * Becomes true only when the server accepted the URL, a cached UserImage bitmap exists, and
     * storing it under the URL reports success.
     */
    boolean uploaded = false;
    private final String filePath;

    PhotoUploadTask(HallDataManager hallDataManager, String str) {
        this.hall = hallDataManager;
        this.filePath = str;
    }

    @Override
    public void runInBackground() {
        TreeMap<String, Object> treeMap = new TreeMap();
        treeMap.put("mid", UserInfo.getInstance().getMid());
        HashMap hashMap = new HashMap();
        // The signed JSON goes as the api form field alongside the file.
        hashMap.put("api", PhpRequestHelper.getInstance().signRequestJson(treeMap, "Upload.PhotoUpload", 0));
        String uploadResult = PhpUploader.upload("http://upload.game-api.example/api/api.php", this.filePath, hashMap, 1);
        String fileUrl = this.hall.parseUrl(uploadResult);
        if (LanveriaApp.getInstance().isDebug()) {
            AppLogger.enqueueDebug("DEBUG", "url = " + fileUrl);
        }
        // A null or blank URL skips the registration call, so uploaded stays false and the failure
        // message is shown.
        if (fileUrl != null && fileUrl.trim().length() > 0) {
            PhpResponse request = new PhpResponse();
            TreeMap<String, Object> treeMap2 = new TreeMap();
            treeMap2.put("fileUrl", fileUrl);
            PhpRequest php = new PhpRequest();
            php.setMode(0);
            php.execute(request, "Members.PhotoUpload", treeMap2, PHPCMDConstants.Members_PhotoUpload_TIMEOUT);
            if (request.code == 0) {
                this.hall.checkResult(request);
            }
            // Tested again after checkResult, which is handed the same response.
            if (request.code == 0) {
                UserInfo.getInstance().setBigImageUrl(fileUrl);
                Bitmap loadBitmapCached = PrefCache.getBitmap("UserImage");
                if (loadBitmapCached != null) {
                    this.uploaded = PrefCache.putBitmap(fileUrl, loadBitmapCached);
                }
            }
        }
    }

    @Override
    public void onFinished() {
        String string;
        if (this.uploaded) {
            string = this.hall.activity.getString(R.string.hall_upload_photo_success_str);
            if (string != null && !this.hall.activity.isFinishing()) {
                LanveriaApp.getInstance().showMessage(string);
            }
        } else {
            string = this.hall.activity.getString(R.string.hall_upload_photo_fail_str);
            if (string != null && !this.hall.activity.isFinishing()) {
                LanveriaApp.getInstance().showMessage(string);
            }
        }
    }

    @Override
    public void onCancelled() {
    }
}
