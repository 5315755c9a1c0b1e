package com.solratro;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.message.UserInfo;

/**
 * Only onStart acts. The avatar is replaced when the upload starts, and errors or stops leave the
 * new image in place.
 */
class HeadPortraitUploadCallback implements StatusCallback {
	private final Bitmap bitmap;
	final HeadPortraitPopWindow headPortraitPopup;

	HeadPortraitUploadCallback(HeadPortraitPopWindow headPortraitPopup, Bitmap head) {
		this.headPortraitPopup = headPortraitPopup;
		this.bitmap = head;
	}

	public void onStatus(int code, String msg) {
	}

	public void onError(String msg) {
	}

	public void onMessage(String msg) {
	}

	public void onStop() {
	}

	public void onWarning(String msg) {
	}

	public void onStart() {
		//确认原图
		UserInfo.getInstance().setAvatarBitmap(bitmap);
		//确认缩略图
		UserInfo.getInstance().setAvatarBitmap(bitmap);
		// pos is read when the callback runs, so a later pick in the same window changes which
		// drawable is shown.
		headPortraitPopup.userInfoPanel.avatarView.setImageResource(headPortraitPopup.portraitIds[headPortraitPopup.pos]);
		headPortraitPopup.hallActivity.avatarView.setImageResource(headPortraitPopup.portraitIds[headPortraitPopup.pos]);
	}
}
