/*
 * Forwards the screen-on, screen-off and user-present broadcasts to the observer's listener, one
 * callback per action; any other action is ignored.
 */
package com.lanveria.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {
		final ScreenObserver observer;
		private String action = null;

		ScreenReceiver(ScreenObserver observer) {
			this.observer = observer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is kept in a field and overwritten by each broadcast.
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {    //开屏
				observer.listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {    //锁屏
				observer.listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {    //解锁
				observer.listener.onUserPresent();
			}
		}
	}
