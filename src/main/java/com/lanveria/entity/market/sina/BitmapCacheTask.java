/*
 * Downloads the bitmap at a path in the background and stores it in PrefCache under that same
 * path, so the path is both the download address and the cache key. Completion is reported through
 * the callback's onStart, and cancellation does nothing.
 */
package com.lanveria.entity.market.sina;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class BitmapCacheTask extends BackgroundTask {

	final SinaMarketManager owner;

	private final String path;

	private final StatusCallback callback;

	BitmapCacheTask(SinaMarketManager owner, String path,
			StatusCallback callback) {
		this.owner = owner;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		Bitmap bitmap = PhpRequest.downloadBitmap(path);
		PrefCache.putBitmap(path, bitmap);
	}

	@Override
	public void onFinished() {
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
}
