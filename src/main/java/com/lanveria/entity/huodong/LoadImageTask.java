package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class LoadImageTask extends BackgroundTask {
	final HuodongInfo owner;
	private final StatusCallback callback;

	LoadImageTask(HuodongInfo owner, StatusCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		// The bitmap is stored and written to PrefCache under its URL even when loading returns
		// null.
		owner.image = PhpRequest.downloadBitmap(owner.imgUrl);
		PrefCache.putBitmap(owner.imgUrl, owner.image);
	}

	@Override
	public void onFinished() {
		// Completion always reports onStart, whether or not a bitmap was loaded.
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
}
