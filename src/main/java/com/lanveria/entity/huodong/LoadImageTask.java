package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.UserPrefs;
import com.lanveria.php.PhpRequest;

class LoadImageTask extends BackgroundTask {
	final HuodongInfo owner;
	private final StatusCallback callback;

	LoadImageTask(HuodongInfo owner, StatusCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void doInBackground() {
		// The bitmap is stored and written to UserPrefs under its URL even when loading returns
		// null.
		owner.image = PhpRequest.downloadBitmap(owner.imgUrl);
		UserPrefs.writeBitmap(owner.imgUrl, owner.image);
	}

	@Override
	public void onPostExecute() {
		// Completion always reports onStart, whether or not a bitmap was loaded.
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
}
