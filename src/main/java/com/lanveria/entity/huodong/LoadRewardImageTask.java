/*
 * Downloads the reward image into HuodongManager's current item and caches it in PrefCache under
 * its URL. It then reports onStart or onStop depending on whether a bitmap came back.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class LoadRewardImageTask extends BackgroundTask {

	private final String imageUrl;
	final HuodongManager owner;
	private final StatusCallback callback;

	LoadRewardImageTask(HuodongManager owner, String imageUrl,
			StatusCallback callback) {
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		// Creates a blank item only when none exists yet, so earlier parsed fields stay reachable
		// through the getters.
		if (owner.current == null) {
			owner.current = new HuodongItem();
		}
		owner.current.rewardImage = PhpRequest.downloadBitmap(imageUrl);
		PrefCache.putBitmap(imageUrl, owner.current.rewardImage);
	}

	@Override
	public void onFinished() {
		// onStop is chosen whenever downloadBitmap returned null.
		if (owner.current.rewardImage != null) {
			callback.onStart();
		} else {
			callback.onStop();
		}
	}

	@Override
	public void onCancelled() {
	}
}
