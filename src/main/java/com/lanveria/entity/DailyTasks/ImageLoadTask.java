/*
 * Downloads a bitmap in the background and stores it under its URL in both the owning
 * MissionManager's icon cache and PrefCache, then reports completion through the listener.
 */
package com.lanveria.entity.DailyTasks;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpRequest;

class ImageLoadTask extends BackgroundTask {


	final MissionManager owner ;
	private final String url;
	private final StatusCallback listener;

	ImageLoadTask(MissionManager missionmanager, String s,
			StatusCallback statuscallback) {
		owner = missionmanager;
		url = s;
		listener = statuscallback;
	}


	@Override
	public void runInBackground() {
		Bitmap bitmap = PhpRequest.downloadBitmap(url);
		owner.iconCache.put(url, bitmap);
		PrefCache.putBitmap(url, bitmap);
	}

	@Override
	public void onFinished() {
		// Completion goes through onStart whatever the download returned.
		listener.onStart();
	}

	@Override
	public void onCancelled() {
	}

}
