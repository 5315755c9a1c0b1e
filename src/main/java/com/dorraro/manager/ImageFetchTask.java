/*
 * Downloads a bitmap from a given path in the background. When finished, it sets the bitmap as the
 * player's avatar and caches it under that path.
 */
package com.dorraro.manager;

import android.graphics.Bitmap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

class ImageFetchTask extends BackgroundTask {

    final ImageLoadTask parentTask;
    private final String imagePath;
    private final PlayerInfo player;
    Bitmap bitmap;

    ImageFetchTask(ImageLoadTask imageloadtask, String s, PlayerInfo playerinfo) {
        parentTask = imageloadtask;
        bitmap = null;
        imagePath = s;
        player = playerinfo;
    }

    @Override
    public void runInBackground() {
        // Each group of four slashes becomes one before the download; the cache key keeps the path
        // as given.
        bitmap = PhpRequest.downloadBitmap(imagePath.replaceAll("////", "/"));
    }

    @Override
    public void onFinished() {
        // A null result, as from a failed download, leaves the avatar and the cache untouched.
        if (bitmap != null) {
            player.setAvatar(bitmap);
            MessageManager.getInstance().cacheBitmap(imagePath, bitmap);
        }
    }

    @Override
    public void onCancelled() {
    }
}
