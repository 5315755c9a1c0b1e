// Stand-in for com.umeng.analytics.MobclickAgent, the Umeng analytics SDK (served from Umeng's own
// repository, not here). It keeps only the calls the app makes and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
