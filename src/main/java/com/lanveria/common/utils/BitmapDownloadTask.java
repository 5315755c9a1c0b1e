/*
 * Downloads one bitmap off the main thread. Back on the main thread, it stores the bitmap on disk
 * under its key and reports success or failure to an optional callback.
 */
package com.lanveria.common.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lanveria.php.PhpRequest;

class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    private final String key;

    private final BitmapCallback callback;

    BitmapDownloadTask(String key, BitmapCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return PhpRequest.downloadBitmap(key);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            PrefCache.saveBitmapToDisk(key, bitmap);
            if (callback != null) {
                callback.onBitmapLoaded(bitmap);
            }
        } else if (callback != null) {
            callback.onLoadFailed();
        }

        // Cleared on success and failure alike, so a later loadBitmapAsync call for this key can
        // start a new load.
        ObjectCache.getInstance().removeTag(key);
    }
}
