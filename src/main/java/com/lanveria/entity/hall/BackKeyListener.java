/*
 * Handles remote-key presses in the hall: Enter or D-pad Center quits, saving the user id pair,
 * flushing pending events, finishing the activity, stopping its socket service and resetting the
 * app singleton.
 */
package com.lanveria.entity.hall;

import android.view.KeyEvent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;

class BackKeyListener implements com.lanveria.common.OnKeyHandler {
	final HallActivity activity;

	BackKeyListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 回车键或Center键    退出
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Saves "sitemid&mid" and flushes pending events before the activity finishes and
			// the service stops.
			PrefCache.putString("log_userid", (UserInfo.getInstance().getSitemid() + "&" + UserInfo.getInstance().getMid()));
			EventBuffer.flushPending();
			activity.finish();
			activity.stopService(activity.socketServiceIntent);
			LanveriaApp.getInstance().reset();
			return true;
		}
		// Other keys return false, so they are left unconsumed for other handlers.
		return false;
	}
}
