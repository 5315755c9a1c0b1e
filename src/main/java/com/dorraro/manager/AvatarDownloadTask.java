package com.dorraro.manager;

import android.graphics.Bitmap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;

/**
 * Downloads a player's avatar and caches the bitmap.
 */
class AvatarDownloadTask extends BackgroundTask {
	final TableAvatarLoadTask owner;
	private final PlayerInfo user;
	private final String avatarUrl;
	Bitmap bitmap = null;

	AvatarDownloadTask(TableAvatarLoadTask avatarTask2, PlayerInfo user, String avatar) {
		super();
		this.owner = avatarTask2;
		this.user = user;
		this.avatarUrl = avatar;
	}

	@Override
	public void runInBackground() {
		// The photo URL is set to the avatar key before the download, so it changes even if loading
		// fails.
		user.setPhotoUrl(avatarUrl);
		// replaceAll takes a regex, so any run of four slashes becomes a single slash. The cache
		// key stays the unmodified string.
		bitmap = PhpRequest.downloadBitmap(avatarUrl.replaceAll("////", "/"));
	}

	@Override
	public void onFinished() {
		// On failure nothing is cached, so a later rank message with the same key tries the
		// download again.
		if (bitmap != null) {
			user.setAvatar(bitmap);
			MessageManager.getInstance().cacheBitmap(avatarUrl, bitmap);
		}
	}

	@Override
	public void onCancelled() {
	}
}
