/*
 * Classifies the device's connection using ConnectivityManager and TelephonyManager.
 * getNetworkState returns one of the NETWORK_ constants and falls back to NETWORK_NONE for a null
 * context, a missing service, no usable active network or a NullPointerException.
 * isNetworkAvailable is true for any other value. isHighSpeedNetwork looks only at the telephony
 * network type, not at whether Wi-Fi is in use.
 */
package com.lanveria.entity.sound;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public final static int NETWORK_NONE = 0;
	public final static int NETWORK_MOBILE = 1;
	public final static int NETWORK_WIFI = 2;
	/**
	 * Evaluates to 4; callers only compare against these constants, so the values merely need to
	 * differ.
	 */
	public final static int NETWORK_OTHER = 3 + 1;

	public static int getNetworkState(Context context) {
		int state = NETWORK_NONE;

		try {
			if (context != null) {
				ConnectivityManager conMngr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 检测网络连接 WIFI
				if (conMngr == null)
					return state;
				NetworkInfo netInfo = conMngr.getActiveNetworkInfo();

				// Mobile is checked before Wi-Fi, so when both report CONNECTED the result is
				// NETWORK_MOBILE. An available active network that matches neither gives
				// NETWORK_OTHER.
				if (netInfo != null && netInfo.isAvailable()) {
					if (conMngr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
							&& NetworkInfo.State.CONNECTED == conMngr.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE).getState()) {
						state = NETWORK_MOBILE;

					} else if (conMngr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
							&& NetworkInfo.State.CONNECTED == conMngr
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.getState()) {
						state = NETWORK_WIFI;
					} else {
						state = NETWORK_OTHER;
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return state;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) == NETWORK_NONE ? false : true;
	}

	/**
	 * 判断网络是否是高速网络
	 */
	public static boolean isHighSpeedNetwork(Context context) {
		// Unlike getNetworkState, this method needs a non-null context and calls getSystemService
		// without a null check.
		boolean ishigh = false;
		TelephonyManager minfo = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = minfo.getNetworkType();
		// GPRS, EDGE, CDMA, 1xRTT, iDEN and unknown count as slow, and the listed UMTS, EVDO,
		// HSPA-family, eHRPD, LTE and NR types as fast. Any type not listed falls through with
		// false.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			ishigh = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			ishigh = false;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			ishigh = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			ishigh = false;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			ishigh = true;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			ishigh = false;
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			ishigh = false;
			break;
		}
		return ishigh;
	}
}
