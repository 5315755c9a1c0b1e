/*
 * Reacts to status events for mode 0: onStart marks the activity as using the common table, saves
 * that choice and calls onRoomOneLoaded. Errors, messages and stop show the system login-error
 * popup while the activity is running; status and warning events have no effect.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;

class HallListModeZeroCallback implements StatusCallback {

	final HallListActivity activity;

	HallListModeZeroCallback(HallListActivity activity) {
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
		if (!activity.isActivityFinishing() & activity.mode == 0) {
			// The flag is set on the activity and saved in PrefCache under "common_table" before
			// the room is loaded, so it is in place before onRoomOneLoaded runs.
			activity.commonTable = true;
			PrefCache.putBoolean("common_table", activity.commonTable);
			activity.onRoomOneLoaded();
		}
	}

	@Override
	public void onStatus(int i, String s) {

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
