/*
 * Keeps at most one wake lock in a static field, created for the chosen mode and set to wake the
 * device when acquired.
 */
package com.lanveria.common;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

	private static final String TAG = "CardRoom";
	private static PowerManager.WakeLock wakeLock = null;

	public static void acquireWakeLock(Context context, int mode) {
		int i;
		switch (mode) {
		default:
			i = 1;
			break;
		case 0:
			i = 6;
			break;
		case 1:
			i = 10;
		}
		// Any earlier lock is dropped first, so repeated calls do not leave a held lock behind.
		releaseWakeLock();
		AppLogger.enqueueVerbose("acpWakeLock",
				"Lock_" + Integer.toString(mode));
		wakeLock = ((PowerManager) context
				.getSystemService(Context.POWER_SERVICE)).newWakeLock(
						i | PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.ON_AFTER_RELEASE, TAG);
		// The lock is not reference-counted, so a single release call frees it.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
	}

	public static void releaseWakeLock() {
		if (wakeLock != null) {
			AppLogger.enqueueVerbose("acpWakeLock", "Release");
			wakeLock.release();
			wakeLock = null;
		}
	}
}
