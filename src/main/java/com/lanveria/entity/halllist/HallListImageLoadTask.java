/*
 * Downloads one image off the UI thread and stores the bitmap in PrefCache keyed by its URL; the
 * finish and cancel hooks do nothing, so the result is only reachable through that cache.
 */
package com.lanveria.entity.halllist;

import android.graphics.Bitmap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class HallListImageLoadTask extends BackgroundTask {
	final HallListAdapter adapter;
	private final String imageUrl;

	HallListImageLoadTask(HallListAdapter hallListAdapter1, String s) {
		super();
		this.adapter = hallListAdapter1;
		this.imageUrl = s;
	}

	@Override
	public void runInBackground() {
		Bitmap bitmap = PhpRequest.downloadBitmap(this.imageUrl);
		// A failed download gives null and leaves the cache unchanged.
		if (bitmap != null)
			PrefCache.putBitmap(imageUrl, bitmap);
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onCancelled() {
	}
}
