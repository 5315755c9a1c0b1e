/*
 * Downloads the bitmap at the "mbig" URL of a JSON object in the background. When done, it sets
 * the bitmap as the player's avatar and caches it under the raw "mbig" string.
 */
package com.dorraro.manager;

import android.graphics.Bitmap;

import org.json.JSONObject;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

class PhotoFetchTask extends BackgroundTask {
    final PhotoLoadTask parentTask;
    private final JSONObject info;
    private final PlayerInfo player;
    Bitmap bitmap;

    PhotoFetchTask(PhotoLoadTask photoLoadTask2, JSONObject json, PlayerInfo player2) {
        this.parentTask = photoLoadTask2;
        this.bitmap = null;
        this.info = json;
        this.player = player2;
    }

    @Override
    public void runInBackground() {
        // A missing key yields an empty string. Each group of four slashes becomes one, so
        // "a////b" becomes "a/b".
        this.bitmap = PhpRequest.downloadBitmap(JsonHelper.getString(this.info, "mbig", "").replaceAll("////", "/"));
    }

    @Override
    public void onFinished() {
        // A null bitmap causes no avatar change and no caching.
        if (this.bitmap != null) {
            this.player.setAvatar(this.bitmap);
            MessageManager.getInstance().cacheBitmap(JsonHelper.getString(this.info, "mbig", ""), this.bitmap);
        }
    }

    @Override
    public void onCancelled() {
    }
}
