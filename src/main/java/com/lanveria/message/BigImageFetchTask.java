/*
 * Downloads one image in the background through PhpRequest and, when finished, gives a non-null
 * result to the UserInfo reached through its BigImageLoadTask owner as the frame bitmap;
 * onCancelled does nothing.
 */
package com.lanveria.message;

import android.graphics.Bitmap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;

class BigImageFetchTask extends BackgroundTask {
    private final String imagePath;
    final BigImageLoadTask owner;
    Bitmap bitmap = null;
    BigImageFetchTask(BigImageLoadTask a, String path) {
        super();
        this.owner = a;
        imagePath = path;
    }

    @Override
    public void runInBackground() {
        bitmap = PhpRequest.downloadBitmap(imagePath);
    }

    @Override
    public void onFinished() {
        if (bitmap != null) {
            owner.owner.setFrameBitmap(bitmap);
        }
    }

    @Override
    public void onCancelled() {
    }
}
