/*
 * Downloads one avatar bitmap in the background and caches it in PrefCache keyed by its URL, then
 * signals completion by calling the callback's onStart.
 */
package com.lanveria.entity.billboard;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class IconDownloadTask extends BackgroundTask {

	final BillboardManager manager;

	private final String iconUrl;

	private final StatusCallback callback;

	IconDownloadTask(BillboardManager manager, String url, StatusCallback callback) {
		super();
		this.manager = manager;
		this.iconUrl = url;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		Bitmap bmp = PhpRequest.downloadBitmap(iconUrl);
		PrefCache.putBitmap(iconUrl, bmp);
	}

	@Override
	public void onFinished() {
		// Unlike the other tasks this fires without checking the activity, and cancellation
		// signals nothing at all.
		callback.onStart();
	}

	@Override
	public void onCancelled() {

	}

}
