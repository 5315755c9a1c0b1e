/*
 * Downloads the main image for HuodongManager's current item, stores it there and in PrefCache
 * under its URL, then calls the callback's onStart.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class LoadMainImageTask extends BackgroundTask {

	private final String imageUrl;
	final HuodongManager owner;
	private final StatusCallback callback;

	LoadMainImageTask(HuodongManager owner, String imageUrl,
			StatusCallback callback) {
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		// Unlike LoadRewardImageTask, this does not create an item, so current must already be
		// set; a null download result is stored as it is.
		owner.current.image = PhpRequest.downloadBitmap(imageUrl);
		PrefCache.putBitmap(imageUrl, owner.current.image);
	}

	@Override
	public void onFinished() {
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
}
