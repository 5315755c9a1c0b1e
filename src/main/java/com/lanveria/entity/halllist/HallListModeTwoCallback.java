/*
 * Reacts to status events for mode 2: onStart calls the activity's onRoomThreeLoaded while the
 * activity is running and its mode is 2. Errors, messages and stop show the system login-error
 * popup unless the activity is finishing; status and warning events do nothing.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

class HallListModeTwoCallback implements StatusCallback {

	final HallListActivity activity;

	HallListModeTwoCallback(HallListActivity activity) {
		super();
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
		// Unlike the other mode callbacks this uses &&, so mode is not read once the activity is
		// finishing.
		if (!activity.isActivityFinishing() && activity.mode == 2)
			activity.onRoomThreeLoaded();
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
