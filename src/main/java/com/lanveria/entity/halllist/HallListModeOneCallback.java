/*
 * Reacts to status events for mode 1: onStart calls the activity's onRoomTwoLoaded while the
 * activity is still running and its mode is 1. Errors, messages and stop each show the system
 * login-error popup, and status or warning events have no effect.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

class HallListModeOneCallback implements StatusCallback {

	final HallListActivity activity;

	HallListModeOneCallback(HallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String s) {
		if (!activity.isActivityFinishing())
			activity.showPopup(LanveriaApp.getInstance().getString(
					R.string.txt_login_error_system));
	}

	@Override
	public void onMessage(String s) {
		if (!activity.isActivityFinishing())
			activity.showPopup(LanveriaApp.getInstance().getString(
					R.string.txt_login_error_system));
	}

	@Override
	public void onStart() {
		// The single & evaluates both sides, so mode is read even when the activity is finishing;
		// the call still needs both to hold.
		if (!activity.isActivityFinishing() & activity.mode == 1)
			activity.onRoomTwoLoaded();
	}

	@Override
	public void onStatus(int i, String s) {
		if (activity.isActivityFinishing()) {
		}
	}

	@Override
	public void onStop() {
		if (!activity.isActivityFinishing())
			activity.showPopup(LanveriaApp.getInstance().getString(
					R.string.txt_login_error_system));
	}

	@Override
	public void onWarning(String s) {
		if (activity.isActivityFinishing()) {
		}
	}
}
