/*
 * Downloads one bitmap in the background and stores it in PrefCache under the same path, so the
 * path serves as both download address and cache key; completion and cancellation do nothing.
 */
package com.lanveria.entity.halllist;

import android.graphics.Bitmap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class ImageCacheTask extends BackgroundTask {
    
    final RoomListManager manager;
    
    private final String imagePath;

    ImageCacheTask(RoomListManager manager, String imagePath) {
        this.manager = manager;
        this.imagePath = imagePath;
    }

    @Override
    public void runInBackground() {
        Bitmap bitmap = PhpRequest.downloadBitmap(imagePath);
        // A failed download leaves the cache untouched.
        if (bitmap != null) {
            PrefCache.putBitmap(imagePath, bitmap);
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }

}
