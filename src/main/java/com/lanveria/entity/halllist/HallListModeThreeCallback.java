/*
 * Reacts to status events for mode 3: onStart calls the activity's onRoomFourLoaded while the
 * activity is running and its mode is 3. onError shows the retry login-error text, messages and
 * stop show the system one, and status or warning events do nothing.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

class HallListModeThreeCallback implements StatusCallback {

	final HallListActivity activity;

	HallListModeThreeCallback(HallListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(String s) {
		if (!activity.isActivityFinishing())
			activity.showPopup(LanveriaApp.getInstance().getString(
					R.string.txt_login_error_retry));
	}

	@Override
	public void onMessage(String s) {
		if (!activity.isActivityFinishing())
			activity.showPopup(LanveriaApp.getInstance().getString(
					R.string.txt_login_error_system));
	}

	@Override
	public void onStart() {
		// Both sides of the single & are evaluated; the load only runs when the activity is not
		// finishing and mode is 3.
		if (!activity.isActivityFinishing() & activity.mode == 3)
			activity.onRoomFourLoaded();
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
