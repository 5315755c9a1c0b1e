/*
 * Classifies the SIM's operator by comparing the code from TelephonyManager.getSimOperator against
 * fixed lists of codes. Each check reads the code again, so a SIM change is picked up on the next
 * call.
 */
package com.lanveria.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanveria.common.LanveriaApp;

/**
 * 运营商 (from the SIM operator code)
 */
public class TelephonyUtils {

	private static String getSimOperator() {
		TelephonyManager tm = (TelephonyManager) LanveriaApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// A null code becomes empty so the equals calls below cannot throw; an empty code matches
		// none of the three lists.
		return operator == null ? "" : operator;
	}

	// 中国移动
	public static boolean isChinaMobile() {
		String operator = getSimOperator();
		return operator.equals("46000") || operator.equals("46002") || operator.equals("46007");
	}

	// 中国联通
	public static boolean isChinaUnicom() {
		String operator = getSimOperator();
		return operator.equals("46001") || operator.equals("46006");
	}

	// 中国电信
	public static boolean isChinaTelecom() {
		String operator = getSimOperator();
		return operator.equals("46003") || operator.equals("46005") || operator.equals("46011");
	}
}
