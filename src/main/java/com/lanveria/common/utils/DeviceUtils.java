package com.lanveria.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 语言: the app runs in Simplified Chinese; the server's langtype for it is 1.
 */
public class DeviceUtils {

	private static final Locale APP_LOCALE = Locale.SIMPLIFIED_CHINESE;

	public static void applyLanguage(Context context) {
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		if (!APP_LOCALE.equals(config.locale)) {
			config.locale = APP_LOCALE;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	public static int getLangType(Context context) {
		return 1;
	}

	// FAQ 语言
	public static String getLanguage() {
		return APP_LOCALE.toString();
	}
}
