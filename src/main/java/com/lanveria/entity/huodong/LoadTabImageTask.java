/*
 * Downloads a tab image and stores it on HuodongManager's current item, in the manager's URL-keyed
 * map and in PrefCache, then calls onStart.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class LoadTabImageTask extends BackgroundTask {

	private final String tabImgUrl;
	final HuodongManager owner;
	private final StatusCallback callback;

	LoadTabImageTask(HuodongManager owner, String tabImgUrl,
			StatusCallback callback) {
		this.owner = owner;
		this.tabImgUrl = tabImgUrl;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		AppLogger.logDebugMessage(this, "gethuodongTagData tabImg:" + tabImgUrl);
		// current must already be set. Each call overwrites current.tabImage, so the map is what
		// keeps the images of earlier tabs.
		owner.current.tabImage = PhpRequest.downloadBitmap(tabImgUrl);
		owner.map.put(tabImgUrl, owner.current.tabImage);
		PrefCache.putBitmap(tabImgUrl, owner.current.tabImage);
	}

	@Override
	public void onFinished() {
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
}
