/*
 * Downloads the image at imageUrl and stores it in PrefCache under that same URL as its key. When
 * the task finishes, it signals completion by calling onStart on the supplied callback.
 */
package com.lanveria.entity.userinfo;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class ImageCacheTask extends BackgroundTask {
   final UserInfoManager owner;
   private final String imageUrl;
   private final StatusCallback callback;

   ImageCacheTask(UserInfoManager owner, String imageUrl, StatusCallback listener) {
      this.owner = owner;
      this.imageUrl = imageUrl;
      this.callback = listener;
   }

   @Override
   public void runInBackground() {
      // The URL doubles as the cache key, so a later lookup must use exactly the same string.
      Bitmap b = PhpRequest.downloadBitmap(this.imageUrl);
      PrefCache.putBitmap(this.imageUrl, b);
   }

   @Override
   public void onFinished() {
      this.callback.onStart();
   }

   @Override
   public void onCancelled() {
   }
}
