/*
 * Callback that toggles the hall's menu hint. onStart clears the app's requestingMessage flag,
 * marks a pending message on the activity and shows the hint only when UserInfo has a
 * bestCardArray; every other callback hides it.
 */
package com.lanveria.entity.hall;

import android.view.View;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;

class HallLoadingListener implements StatusCallback {
	final HallActivity activity;
	
	HallLoadingListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatus(int status, String msg) {
		activity.menuHintText.setVisibility(View.GONE);
	}

	@Override
	public void onMessage(String info) {
		activity.menuHintText.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		LanveriaApp.getInstance().requestingMessage = false;
		activity.hasPendingMessage = true;
		// With no bestCardArray, the hint keeps whatever visibility it already had.
		if (UserInfo.getInstance().bestCardArray != null) {
			activity.menuHintText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(String info) {
		activity.menuHintText.setVisibility(View.GONE);
	}

	@Override
	public void onStop() {
		activity.menuHintText.setVisibility(View.GONE);
	}

	@Override
	public void onWarning(String info) {
		activity.menuHintText.setVisibility(View.GONE);
	}
	
}
