/*
 * Classifies the device's active network into carrier APN categories and reads the preferred APN's
 * name, proxy and port. getNetType is the hub: it takes the active NetworkInfo from
 * ConnectivityManager, recognises Wi-Fi by its type name, and otherwise matches the lowercased
 * extra info against known APN prefixes, calling getProxy when the name starts with "#777".
 * getNetTypeName, getNetTypeFlag, getNetTypeByte, isDirectConnection and isWapNetwork each call
 * getNetType afresh and translate its TYPE_ code into another encoding, so nothing is cached
 * between calls. The APN readers query the telephony preferred-APN content provider one column at
 * a time and return null or -1 when nothing can be read.
 */
package com.lanveria.common;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lanveria.common.utils.TelephonyUtils;

public class ApnUtil
{
	/**
	 * Lowercase prefixes that getNetType matches against the network's extra info, and also the
	 * names getNetTypeName returns; WAP and NET match any APN beginning with those letters.
	 */
	public static final String WIFI = "wifi";
	public static final String CMWAP = "cmwap";
	public static final String CMNET = "cmnet";
	public static final String UNIWAP = "uniwap";
	public static final String UNINET = "uninet";
	public static final String WAP = "wap"; //一个含糊的WAP
	public static final String NET = "net"; //一个含糊的NET
	/**
	 * Only returned by getNetTypeName; getNetType recognises these APNs by the literal prefixes
	 * "#777", "ctwap" and "ctnet" instead.
	 */
	public static final String CTWAP = "中国电信ctwap服务器列表";
	public static final String CTNET = "中国电信ctnet服务器列表";
	public static final String NONE = "none";

	/**
	 * Column names read from the preferred-APN row, each by its own single-column query.
	 */
	public static final String APN = "apn";
	public static final String PROXY = "proxy";
	public static final String PORT = "port";

	/**
	 * Sequential byte codes 0 to 9, one per network category.
	 */
	public static final byte BYTE_NONE = 0;
	public static final byte BYTE_CMNET = 1;
	public static final byte BYTE_CMWAP = 2;
	public static final byte BYTE_WIFI = 3;
	public static final byte BYTE_UNINET = 4;
	public static final byte BYTE_UNIWAP = 5;
	public static final byte BYTE_NET = 6;//一个含糊的NET
	public static final byte BYTE_WAP = 7;//一个含糊的WAP
	public static final byte BYTE_CTNET = 8;
	public static final byte BYTE_CTWAP = 9;

	/**
	 * Every TYPE_ value except TYPE_NONE is a distinct power of two and equals the FLAG_ constant
	 * of the same name (e.g. TYPE_CTNET 256 == FLAG_CTNET 0x100), so the values could be combined
	 * as bits, though getNetType returns exactly one.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_CMWAP = 1;
	public static final int TYPE_WIFI = 2;
	public static final int TYPE_CMNET = 4;
	public static final int TYPE_UNINET = 8;
	public static final int TYPE_UNIWAP = 16;
	public static final int TYPE_NET = 32;//一个含糊的NET
	public static final int TYPE_WAP = 64;//一个含糊的WAP
	public static final int TYPE_OTHER = 128;
	public static final int TYPE_CTNET = 256;
	public static final int TYPE_CTWAP = 512;

	public static final int FLAG_CMWAP = 0x1;
	public static final int FLAG_WIFI = 0x2;
	public static final int FLAG_CMNET = 0x4;
	public static final int FLAG_UNINET = 0x8;
	public static final int FLAG_UNIWAP = 0x10;
	public static final int FLAG_NET = 0x20;//一个含糊的NET
	public static final int FLAG_WAP = 0x40;//一个含糊的WAP
	public static final int FLAG_OTHER = 0x80;
	public static final int FLAG_CTNET = 0x100;
	public static final int FLAG_CTWAP = 0x200;

	private static final String TAG = "APNUtil";

	/**
	 * Telephony content-provider row for the APN selected as preferred; queried by getDefaultApn,
	 * getProxy, getPort and getPortInt.
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/** 获得apn类型 byte型 */
	public static byte intToByteType(int type) {
		// Starts as BYTE_NONE, so any int without a case, such as 3 or an OR of two types, returns
		// BYTE_NONE.
		byte value = BYTE_NONE;
		switch (type) {
			case ApnUtil.TYPE_NONE:
				value = ApnUtil.BYTE_NONE;
				break;
			case ApnUtil.TYPE_CMWAP:
				value = ApnUtil.BYTE_UNINET;
				break;
			case ApnUtil.TYPE_WIFI:
				value = ApnUtil.BYTE_CMNET;
				break;
			case ApnUtil.TYPE_CTWAP:
				value = ApnUtil.BYTE_CTWAP;
				break;
			case ApnUtil.TYPE_CMNET:
				value = ApnUtil.BYTE_CMWAP;
				break;
			case ApnUtil.TYPE_CTNET:
				value = ApnUtil.BYTE_CTNET;
				break;
			case ApnUtil.TYPE_UNINET:
				value = ApnUtil.BYTE_WIFI;
				break;
			case ApnUtil.TYPE_UNIWAP:
				value = ApnUtil.BYTE_UNINET;
				break;
			case ApnUtil.TYPE_NET:
				value = ApnUtil.BYTE_UNIWAP;
				break;
			case ApnUtil.TYPE_WAP:
				value = ApnUtil.BYTE_NET;
				break;
			case ApnUtil.TYPE_OTHER:
				value = ApnUtil.BYTE_WAP;
				break;
		}
		return value;
	}
	
	public static int byteToIntType(byte type) {
		// Bytes without a case, such as 10 or any negative byte, return TYPE_NONE; the literal
		// cases 5, 6 and 7 are the values of BYTE_UNIWAP, BYTE_NET and BYTE_WAP.
		int value = ApnUtil.TYPE_NONE;
		switch (type) {
			case ApnUtil.BYTE_NONE:
				value = ApnUtil.TYPE_NONE;
				break;
			case ApnUtil.BYTE_CMNET:
				value = ApnUtil.TYPE_WIFI;
				break;
			case ApnUtil.BYTE_CTWAP:
				value = ApnUtil.TYPE_CTWAP;
				break;
			case ApnUtil.BYTE_CMWAP:
				value = ApnUtil.TYPE_CMNET;
				break;
			case ApnUtil.BYTE_CTNET:
				value = ApnUtil.TYPE_CTNET;
				break;
			case ApnUtil.BYTE_UNINET:
				value = ApnUtil.TYPE_CMWAP;
				break;
			case ApnUtil.BYTE_WIFI:
				value = ApnUtil.TYPE_UNINET;
				break;
			case 5:
				value = ApnUtil.TYPE_NET;
				break;
			case 6:
				value = ApnUtil.TYPE_WAP;
				break;
			case 7:
				value = ApnUtil.TYPE_OTHER;
				break;
		}
		return value;
	}

	/** 获得网络类型对应的标识 */
	public static int getNetTypeFlag(Context context) {
		// Default for any type not listed below; TYPE_OTHER, which getNetType returns for no
		// active network or an unrecognised APN, therefore yields FLAG_CMWAP (0x1).
		int value = FLAG_CMWAP;
		int type = getNetType(context);
		if (type == TYPE_WIFI) {
			value = FLAG_UNINET;
		}
		else if (type == TYPE_UNINET) {
			value = FLAG_UNIWAP;
		}
		else if (type == TYPE_UNIWAP) {
			value = FLAG_NET;
		}
		else if (type == TYPE_CMWAP) {
			value = FLAG_CMNET;
		}
		else if (type == TYPE_CMNET) {
			value = FLAG_WIFI;
		}
		else if (type == TYPE_WAP) {
			value = FLAG_OTHER;
		}
		else if (type == TYPE_NET) {
			value = FLAG_WAP;
		}
		else if (type == TYPE_CTWAP) {
			value = FLAG_CTWAP;
		}
		else if (type == TYPE_CTNET) {
			value = FLAG_CTNET;
		}
		return value;
	}

	/** 获得网络类型对应的串名称 */
	public static String getNetTypeName(Context context) {
		String value = NONE;
		int type = getNetType(context);
		if (type == TYPE_WIFI) {
			value = WIFI;
		}
		else if (type == TYPE_UNINET) {
			value = UNINET;
		}
		else if (type == TYPE_UNIWAP) {
			value = UNIWAP;
		}
		else if (type == TYPE_CMWAP) {
			value = CMWAP;
		}
		else if (type == TYPE_CMNET) {
			value = CMNET;
		}
		else if (type == TYPE_WAP) {
			value = WAP;
		}
		else if (type == TYPE_NET) {
			value = NET;
		}
		else if (type == TYPE_CTWAP) {
			value = CTWAP;
		}
		else if (type == TYPE_CTNET) {
			value = CTNET;
		} else { //其他情况取默认APN
			// Reached for TYPE_OTHER, which includes having no active network; the preferred APN's
			// raw name is reported instead, falling back to "none" when it can't be read or is
			// empty.
			value = getDefaultApn(context);
			if (value == null || value.length() == 0) {
				value = NONE;
			}
		}
		return value;
	}

	/**
	 * 判断当前网络是否为直连（wifi或未识别的网络类型）
	 * @param context
	 * @return true:直连
	 *         false：运营商接入点
	 */
	public static boolean isDirectConnection(Context context) {
		// Starts true, so TYPE_OTHER, the only getNetType result not tested below, counts as
		// direct alongside Wi-Fi, while every carrier APN type gives false.
		boolean result = true;
		int type = getNetType(context);
		if (type == TYPE_WIFI) {
			result = true;
		} else if (type == TYPE_CMWAP) {
			result = false;
		} else if (type == TYPE_CMNET) {
			result = false;
		} else if (type == TYPE_UNINET) {
			result = false;
		} else if (type == TYPE_UNIWAP) {
			result = false;
		} else if (type == TYPE_WAP) {
			result = false;
		} else if (type == TYPE_NET) {
			result = false;
		} else if (type == TYPE_CTWAP) {
			result = false;
		} else if (type == TYPE_CTNET) {
			result = false;
		}
		return result;
	}

	/** 获得网络类型 Byte */
	public static byte getNetTypeByte(Context context) {
		// BYTE_NONE is kept for TYPE_OTHER, the one getNetType result without a branch here.
		byte value = BYTE_NONE;
		int type = getNetType(context);
		if (type == TYPE_WIFI) {
			value = BYTE_WIFI;
		}
		else if (type == TYPE_CMNET) {
			value = BYTE_CMNET;
		}
		else if (type == TYPE_UNINET) {
			value = BYTE_UNINET;
		}
		else if (type == TYPE_UNIWAP) {
			value = BYTE_UNIWAP;
		}
		else if (type == TYPE_CMWAP) {
			value = BYTE_CMWAP;
		}
		else if (type == TYPE_WAP) {
			value = BYTE_WAP;
		}
		else if (type == TYPE_NET) {
			value = BYTE_NET;
		}
		else if (type == TYPE_CTWAP) {
			value = BYTE_CTWAP;
		}
		else if (type == TYPE_CTNET) {
			value = BYTE_CTNET;
		}
		return value;
	}

	/** 获取默认的APN. */
	public static String getDefaultApn(Context context)
	{
		String defapn = null;
		Cursor cursor = null;
		try {
			// Projects only the apn column of the preferred row; a null cursor, an empty result or
			// any exception from the query or read leaves defapn null.
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, new String[] { APN }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// On an empty cursor isAfterLast is true, so the column is read only when a first
				// row exists.
				if (!cursor.isAfterLast()) {
					defapn = cursor.getString(cursor.getColumnIndex(APN));
				}
			}
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the cursor on both the normal and the exception path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return defapn;
	}

	/** 获取代理proxy. */
	public static String getProxy(Context context) {
		String proxy = null;
		Cursor cursor = null;
		try {
			// Same single-row read as getDefaultApn but for the proxy column; getNetType relies on
			// it to split "#777" connections.
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, new String[] { PROXY }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					proxy = cursor.getString(cursor.getColumnIndex(PROXY));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return proxy;
	}

	/** 获取代理port String类型. */
	public static String getPort(Context context) {
		String port = null;
		Cursor cursor = null;
		try {
			// String form of the port column, or null when there is no cursor, no row or an
			// exception.
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, new String[] { PORT }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					port = cursor.getString(cursor.getColumnIndex(PORT));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return port;
	}

	/** 获取代理port int类型. */
	public static int getPortInt(Context context) {
		// -1 signals that no port was read: no cursor, no row, or an exception.
		int port = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, new String[] { PORT }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					port = cursor.getInt(cursor.getColumnIndex(PORT));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return port;
	}

	/** 是否代理网络. */
	public static boolean isWapNetwork(Context context) {
		int type = getNetType(context);
		// Logs the raw type code on every call.
		AppLogger.logDebugObjects("APNUtil", "netType:" + type);
		// The four proxied categories; CMNET, UNINET, NET, CTNET, Wi-Fi and TYPE_OTHER all return
		// false.
		if (type == TYPE_CMWAP || type == TYPE_UNIWAP || type == TYPE_WAP || type == TYPE_CTWAP) {
			return true;
		}
		return false;
	}

	/** 获取运营商类型 1 for CMCC，2 for CU，3 for CTC，其它的0.*/
	public static int getCarrierType()
	{
		// Checked in this order and the first match wins, so if several TelephonyUtils checks
		// hold, the lowest code is reported.
		if (TelephonyUtils.isChinaMobile()) {
			return 1;
		}
		else if (TelephonyUtils.isChinaUnicom()) {
			return 2;
		}
		else if (TelephonyUtils.isChinaTelecom()) {
			return 3;
		}
		return 0;
	}

	/** 获得网络类型. */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the info is null, every test is skipped and the result is
		// TYPE_OTHER.
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null) {
			String netType = netinfo.getTypeName();
			String extraInfo = netinfo.getExtraInfo();
			// A missing extra info becomes "unknown", which starts with none of the prefixes
			// below, so a non-Wi-Fi network without it returns TYPE_OTHER.
			if (extraInfo == null) {
				extraInfo = "unknown";
			} else {
				// Lowercased so the lowercase prefix constants match APN names in any case, e.g.
				// "CMWAP" becomes "cmwap" and returns TYPE_CMWAP.
				extraInfo = extraInfo.toLowerCase();
			}
			if (LanveriaApp.getInstance().isDebug()) {
				AppLogger.logInfoObjects("APN", netType, extraInfo);
			}
			// Wi-Fi is decided from the type name before any APN test, so its extra info never
			// matters; uppercasing first accepts any casing of the name.
			if (netType.toUpperCase().equals("WIFI")) {
				return TYPE_WIFI;
			}
			else if (extraInfo.startsWith(CMWAP)) {
				return TYPE_CMWAP;
			}
			else if (extraInfo.startsWith(CMNET) || extraInfo.startsWith("epc.tmobile.com")) {
				return TYPE_CMNET;
			}
			else if (extraInfo.startsWith(UNIWAP)) {
				return TYPE_UNIWAP;
			}
			else if (extraInfo.startsWith(UNINET) || extraInfo.startsWith("3gnet")) {
				return TYPE_UNINET;
			}
			else if (extraInfo.startsWith(WAP)) {
				// Fallbacks for APN names that begin with "wap" or "net" but matched none of the
				// more specific prefixes above.
				return TYPE_WAP;
			}
			else if (extraInfo.startsWith(NET)) {
				return TYPE_NET;
			}
			else if (extraInfo.startsWith("#777")) { //有代理则视为ctwap，否则为ctnet
				// The "#777" name alone doesn't separate the two, so a second content-provider
				// query reads the preferred APN's proxy: a non-empty proxy gives TYPE_CTWAP, a
				// null or empty one TYPE_CTNET.
				String proxy = getProxy(context);
				if (proxy != null && proxy.length() > 0)
				{
					return TYPE_CTWAP;
				}
				else
				{
					return TYPE_CTNET;
				}
			}
			else if (extraInfo.startsWith("ctwap")) {
				return TYPE_CTWAP;
			}
			else if (extraInfo.startsWith("ctnet")) {
				return TYPE_CTNET;
			}
		}

		//无网及其他情况
		return TYPE_OTHER;
	}

	/** 获得网络名称. */
	public static String getTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null) {
			return netinfo.getTypeName();
		} else {
			// With no active network the name "MOBILE" is returned rather than null, so this
			// method can't tell an offline device; isConnected or isAvailable do that.
			return "MOBILE";
		}
	}

	/** 判断网络是否已连接上. */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// Requires the CONNECTED state, so a network that is still connecting or is suspended
		// returns false.
		if (netinfo != null && netinfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	/** 判断网络可用状态. */
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null) {
			// isAvailable reports whether connectivity is possible, which can be true before the
			// network is connected; isConnected checks for an established link.
			return netinfo.isAvailable();
		}
		return false;
	}

}
