/*
 * Downloads an avatar in the background and stores the bitmap on the given UserInfo and in
 * PrefCache, keyed by its URL. When finished, it calls the callback's onStart.
 */
package com.lanveria.entity.hall;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;

/**
 * 后台下载用户头像
 */
class ImageLoadTask extends BackgroundTask {
	
	final HallDataManager owner;
	
	private final UserInfo userData;
	private final String imageUrl;
	Bitmap bitmap = null;
	private final StatusCallback callback;
	
	ImageLoadTask(HallDataManager owner, String url, UserInfo info, StatusCallback cb) {
		this.owner = owner;
		this.imageUrl = url;
		this.userData = info;
		this.callback = cb;
	}
	
	@Override
	public void runInBackground() {
		bitmap = PhpRequest.downloadBitmap(imageUrl);
		// A failed download leaves the avatar and the cache untouched, yet onFinished still calls
		// onStart.
		if (bitmap != null) {
			userData.setAvatarBitmap(bitmap);
			PrefCache.putBitmap(imageUrl, bitmap);
		}
	}

	@Override
	public void onFinished() {
		callback.onStart();
	}

	@Override
	public void onCancelled() {
	}
	
}
