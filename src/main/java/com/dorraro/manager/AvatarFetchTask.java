/*
 * Downloads a player's avatar from the "mbig" URL in a JSON object in the background. When
 * finished, it puts the bitmap on the PlayerInfo and in MessageManager's bitmap cache.
 * AvatarLoadTask creates it; runInBackground fills bitmap and onFinished reads it.
 */
package com.dorraro.manager;

import android.graphics.Bitmap;

import org.json.JSONObject;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

class AvatarFetchTask extends BackgroundTask {

    final AvatarLoadTask parentTask;
    private final JSONObject info;
    private final PlayerInfo player;
    Bitmap bitmap;

    AvatarFetchTask(AvatarLoadTask avatarloadtask, JSONObject json, PlayerInfo playerinfo) {
        parentTask = avatarloadtask;
        bitmap = null;
        info = json;
        player = playerinfo;
    }

    // 在后台线程加载图片文件
    @Override
    public void runInBackground() {
        // A missing "mbig" key gives an empty string. replaceAll turns each group of four slashes
        // into one, so "a////b" becomes "a/b".
        bitmap = PhpRequest.downloadBitmap(JsonHelper.getString(info, "mbig", "").replaceAll("////", "/"));
    }

    @Override
    public void onFinished() {
        // 设置头像并缓存
        if (bitmap != null) {
            // A null bitmap, as from a failed download, leaves the avatar unchanged and caches
            // nothing. The cache key is the raw "mbig" string, taken before the slash replacement.
            player.setAvatar(bitmap);
            // 缓存头像文件
            MessageManager.getInstance().cacheBitmap(JsonHelper.getString(info, "mbig", ""), bitmap);
        }
    }

    @Override
    public void onCancelled() {
    }
}
