/*
 * Uploads a photo in two steps. The file goes to the upload endpoint with a signed "api" field,
 * and the returned URL is registered with Members.PhotoUpload. When registration passes, the URL
 * becomes the user's big image URL and the cached "UserImage" bitmap is stored again under that
 * URL. onFinished chooses success or failure feedback from the uploaded flag alone.
 */
package com.lanveria.entity.userinfo;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.PhpUploader;
import com.lanveria.simpletexascn.tv.R;

import java.util.HashMap;
import java.util.TreeMap;

class UploadPhotoTask extends BackgroundTask {
	final UserInfoManager manager;
	private final StatusCallback callback;
	private final String filePath;
	/**
	 * Becomes true only when putBitmap succeeds. A registered photo with no cached "UserImage"
	 * bitmap is still reported as a failure.
	 */
	boolean uploaded = false;

	UploadPhotoTask(UserInfoManager manager, String filePath, StatusCallback callback) {
		this.manager = manager;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap signParams = new TreeMap();
		signParams.put("mid", UserInfo.getInstance().getMid());
		HashMap uploadParams = new HashMap();
		PhpRequestHelper helper = PhpRequestHelper.getInstance();
		// The signed string for Upload.PhotoUpload with the user's mid is sent as the upload
		// form's "api" value.
		String api = helper.signRequestJson(signParams,
				"Upload.PhotoUpload", 0);
		uploadParams.put("api", api);
		String body = PhpUploader.upload("http://upload.example/api/api.php",
				this.filePath, uploadParams, 1);
		// parseUploadUrl gives null unless the reply's result is 1, and a null or blank URL skips
		// registration entirely.
		String url = this.manager.parseUploadUrl(body);
		if (LanveriaApp.getInstance().isDebug()) {
			AppLogger.enqueueDebug("DEBUG", "url = " + url);
		}
		if ((url != null) && (url.trim().length() > 0)) {
			PhpResponse response = new PhpResponse();
			TreeMap params = new TreeMap();
			params.put("fileUrl", url);
			PhpRequest request = new PhpRequest();
			request.setMode(0);
			request.execute(response,
					"Members.PhotoUpload", params, PHPCMDConstants.Members_PhotoUpload_TIMEOUT);
			// checkResult runs only after a transport success and can set the code to -3. The next
			// check therefore sees whether ret.result was 1.
			if (response.code == 0)
				this.manager.checkResult(response);

			if (response.code == 0) {
				UserInfo.getInstance().setBigImageUrl(url);
				Bitmap bitmap = PrefCache.getBitmap("UserImage");
				if (bitmap != null) {
					this.uploaded = PrefCache.putBitmap(url, bitmap);
				}
			}
		}

	}

	@Override
	public void onFinished() {
		// Success is signalled through callback.onStart and failure through onStop, each followed
		// by a toast when the string resolves.
		if (this.uploaded) {
			String message = this.manager.activity
					.getString(R.string.uploadphoto_ok);
			this.callback.onStart();
			if (message != null)
				LanveriaApp.getInstance().showMessage(message);
		} else {
			this.callback.onStop();
			String message = this.manager.activity
					.getString(R.string.uploadphoto_fail);
			if (message != null)
				LanveriaApp.getInstance().showMessage(message);
		}
	}

	@Override
	public void onCancelled() {
	}
}
