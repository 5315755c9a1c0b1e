/*
 * Builds the device and session parameters this client sends to its PHP server, and encodes them
 * into header strings. getEncodedHeader gathers device identifiers through buildInitParams,
 * encodes them with a seed it picks, and keeps the result in a static field for the rest of the
 * process. signRequestJson and buildRequestHeader both take session parameters from ServerSession
 * and add an MD5 "sig"; the first returns MyJson text, the second a protobuf requestHeader.
 * buildV3Token and getDeviceIdCached share one cached device id per instance.
 */
package com.lanveria.php;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.lanveria.common.ApnUtil;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.encry.Hash;
import com.lanveria.encry.Joins;
import com.lanveria.encry.MyJson;
import com.lanveria.message.ServerSession;
import com.lanveria.protobuf.Common;
import com.dorraro.socket.PacketCrypto;

import java.util.Random;
import java.util.TreeMap;

public class PhpRequestHelper {

	private static PhpRequestHelper instance;

	/**
	 * The index is a nibble value from 0 to 15, so each half byte maps to its digit with a plain
	 * charAt.
	 */
	private static final String HEX_CHARS = "0123456789abcdef";
	/**
	 * Static, so a header built once is reused by every instance; an empty string counts as not
	 * yet built.
	 */
	private static String cachedHeader = null;
	private String cachedDeviceId = null;

	public static String getUniqueId(Context context) {
		StringBuilder sb = new StringBuilder();
		// The result is the network type, a "#", then the carrier type.
		sb.append(ApnUtil.getNetType(context)).append("#").append(ApnUtil.getCarrierType());
		return sb.toString();
	}

	private String getAndroidId() {

		String androidID = Settings.System.getString(LanveriaApp.getInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A missing id becomes an empty string, so the parameter map never gets null here; only an
		// id that was found is logged.
		if (androidID == null) {
			androidID = "";
		} else {
			AppLogger.enqueueDebug("ANDROID_ID", new StringBuilder(String.valueOf(androidID)).append(" ").toString());
		}

		return androidID;
	}

	public static PhpRequestHelper getInstance() {
		// Creates the shared helper on the first call and returns that same object on later calls.
		if (instance == null) {
			instance = new PhpRequestHelper();
		}

		return instance;
	}

	/**
	 * 生成随机ID
	 */
	private String generateRandomId() {
		StringBuffer randomStr = new StringBuffer("");
		// Fifteen random decimal digits are hashed through DeviceIdHelper.md5, giving a fresh id
		// on each call.
		for (int i = 0; i < 15; i++) {
			randomStr.append(new Random().nextInt(10));
		}
		return DeviceIdHelper.md5("" + randomStr);
	}

	/**
	 * 根据证书签名生成hash
	 */
	private String getSignatureHash() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = LanveriaApp.getInstance().getPackageManager()
					.getPackageInfo(LanveriaApp.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.logErrorException("PHPPost", e);
		}
		Signature sign = packageInfo.signatures[0];

		String signatureHash = "";
		// Only the first signature is hashed; if its char string is null the result stays empty.
		if (sign.toCharsString() != null) {
			if (LanveriaApp.getInstance().isDebug()) {
				AppLogger.enqueueDebug("DEBUG", "" + sign.toCharsString());
			}
			signatureHash = DeviceIdHelper.md5(sign.toCharsString());
		}

		return signatureHash;
	}

	/**
	 * 获取设备的 MAC Address
	 */
	private String getMacAddress() {
		WifiManager wifi = (WifiManager) LanveriaApp.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// A null MAC becomes an empty string.
		if (info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	public String signRequestJson(TreeMap<String, Object> treMap, String mtky, int zSeed) {
		TreeMap<String, Object> paramMap = ServerSession.getInstance().buildRequestParams(treMap, mtky);

		// The sig is the MD5 of the joined map plus the session mtkey, computed before "sig" is
		// put in, so the signature never covers itself.
		paramMap.put("sig", DeviceIdHelper.md5(Joins.joins(paramMap, ServerSession.getInstance().getMtkey())));
		// The caller's zSeed goes to MyJson; buildInitParams passes 0 instead.
		MyJson myjson = new MyJson(paramMap, zSeed);

		return myjson.toString();
	}

	public String buildInitParams(int iseedd) {
		String hash = new Hash().giveHash();
		if (hash == null) {
			hash = "";
		}
		// A TreeMap keeps the keys in sorted order.
		TreeMap<String, Object> paraMap = new TreeMap<String, Object>();

		paraMap.put("api", PHPCMDConstants.CURRENT_API);
		paraMap.put("appID", LanveriaApp.getInstance().getAppId());
		paraMap.put("appVer", String.valueOf(PHPCMDConstants.VERSION));
		paraMap.put("zSeed", iseedd);
		paraMap.put("zUid", ServerSession.getInstance().getMid());
		paraMap.put("blistHash", getSignatureHash());// MD5值
		paraMap.put("binHash", hash);// MD5值
		paraMap.put("iOSModel", "phone");
		paraMap.put("iOSType", "android");
		paraMap.put("iOSVer", "2.2");

		// Set first, so the debug branch below can overwrite it.
		paraMap.put("macID", getMacOrCuidHash());

		// 调试模式下开启随机游客标志时，用随机ID替换macID
		if (LanveriaApp.getInstance().isDebug() && com.lanveria.common.utils.PrefCache.getBooleanObject("randomguestidflag", false)) {
			paraMap.put("macID", generateRandomId());
		}

		paraMap.put("macAddr", getMacAddress());
		// udid can be null when there is no cuid and no Wi-Fi info (see getDeviceId).
		paraMap.put("udid", getDeviceId());
		paraMap.put("androidId", getAndroidId());

		MyJson myjson = new MyJson(paraMap, 0);
		return myjson.toString();
	}

	public Common.requestHeader buildRequestHeader(TreeMap<String, Object> treMap, String mtky) {
		TreeMap<String, Object> paramMap = ServerSession.getInstance().buildRequestParams(treMap, mtky);

		paramMap.put("sig", DeviceIdHelper.md5(Joins.joins(paramMap, ServerSession.getInstance().getMtkey())));

		Common.requestHeader.Builder builder = Common.requestHeader.newBuilder();
		// api, langtype, sid, unid and vmid must be numeric Strings, mid and protocol Integers,
		// and time a Long; any other type or non-numeric text throws ClassCastException or
		// NumberFormatException.
		builder.setApi(Integer.parseInt((String) paramMap.get("api")));
		builder.setLangtype(Integer.parseInt((String) paramMap.get("langtype")));
		builder.setMid((Integer) paramMap.get("mid"));
		builder.setProtocol((Integer) paramMap.get("protocol"));
		builder.setMtkey((String) paramMap.get("mtkey"));
		builder.setSid(Integer.parseInt((String) paramMap.get("sid")));
		builder.setSig((String) paramMap.get("sig"));
		builder.setTime((Long) paramMap.get("time"));
		builder.setUnid(Integer.parseInt((String) paramMap.get("unid")));
		// version is read with toString, so its stored type does not matter.
		builder.setVersion(paramMap.get("version").toString());
		builder.setVkey((String) paramMap.get("vkey"));
		builder.setVmid(Integer.parseInt((String) paramMap.get("vmid")));

		return builder.build();
	}

	public String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking first removes sign extension: byte 0xA7 is int -89, & 0xF0 gives 0xA0, >> 4
			// gives 10, so 'a'; the low half 7 gives '7', for "a7".
			sb.append(HEX_CHARS.charAt((bytes[i] & 0xF0) >> 4));
			sb.append(HEX_CHARS.charAt((bytes[i] & 0x0F) >> 0));
		}
		return sb.toString();
	}

	public String getDeviceIdCached() {
		// Shares cachedDeviceId with buildV3Token, so the device id lookup runs once per instance
		// unless it returned null.
		if (cachedDeviceId == null) {
			cachedDeviceId = getDeviceId();
		}
		return cachedDeviceId;
	}

	public String buildV3Token() {
		/*
		 * V3格式
		 */
		String v3Format = null;
		if (cachedDeviceId == null) {
			cachedDeviceId = getDeviceId();
		}
		// The plain text is md5(deviceId)&SDK&RELEASE&Android.
		v3Format = new StringBuilder().append(DeviceIdHelper.md5(cachedDeviceId)).append("&").append(android.os.Build.VERSION.SDK)
				.append("&").append(android.os.Build.VERSION.RELEASE).append("&").append("Android").toString();
		byte[] tmp = v3Format.getBytes();
		// The hex field below is read from tmp after this call, while the trailing MD5 is taken
		// from the unencoded v3Format string.
		PacketCrypto.encode(tmp, 0, tmp.length, PacketCrypto.KEY);
		return "3.0" + "&" + bytesToHex(tmp) + "&" + DeviceIdHelper.md5(v3Format);
	}

	public String getEncodedHeader() {

		if (cachedHeader != null && !cachedHeader.equals("")) {
			return cachedHeader;
		} else {
			// nextInt(1000) gives 0 to 999; for example 255 writes "ff" as the second field.
			int iseed = Math.abs(new Random().nextInt(1000));
			StringBuilder sb = new StringBuilder();
			sb.append("2.0.0&");
			sb.append(new StringBuilder(String.valueOf(Integer.toHexString(iseed))).append("&").toString());

			// The same seed feeds buildInitParams as zSeed and encode1, giving "2.0.0&<seed
			// hex>&<encode1>&<encode2>".
			String initParam = buildInitParams(iseed);
			sb.append(new StringBuilder(
					String.valueOf(LanveriaApp.getInstance().encode1(initParam.getBytes(), iseed))).append("&")
							.toString());

			sb.append(LanveriaApp.getInstance().encode2(initParam.getBytes()));

			if (LanveriaApp.getInstance().isDebug()) {
				AppLogger.logInfoMessage(this, sb.toString());
			}
			// Caching here also fixes the seed, so later calls return the same header.
			cachedHeader = sb.toString();
			return cachedHeader;
		}
	}

	/**
	 * 取cuid的MD5，cuid不存在时取MAC地址的MD5
	 */
	public String getMacOrCuidHash() {
		// The cuid is looked up first; only a null result falls back to the Wi-Fi MAC.
		String macStr = DeviceIdHelper.getDeviceId2(LanveriaApp.getInstance(), "com.lanveria.simpletexascn.tv.cuid",
				"android.os.BUILD.MANUFACTURER");
		if (macStr == null) {
			WifiManager wifiMgr = (WifiManager) LanveriaApp.getInstance().getSystemService(Context.WIFI_SERVICE); // 获取WIFI服务
			if (wifiMgr != null) {
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); // 获取WIFI连接信息
				if (wifiInfo != null) {
					macStr = wifiInfo.getMacAddress(); // 获取物理地址字符串，即MAC地址
					if (macStr == null) {
						// "-1" is used when Wi-Fi info exists but has no MAC; if the manager or
						// the info is null, macStr stays null before hashing.
						macStr = "-1";
					}
				}
			}
		}
		return DeviceIdHelper.md5(macStr);
	}

	/**
	 * 取cuid的MD5，cuid不存在时取MAC地址（不做hash）
	 */
	public String getDeviceId() {
		String macStr = DeviceIdHelper.getDeviceId2(LanveriaApp.getInstance(), "com.lanveria.simpletexascn.tv.cuid",
				"android.os.BUILD.MANUFACTURER");
		// Unlike getMacOrCuidHash, only the cuid is hashed; a MAC fallback is returned as is, and
		// null comes back when WifiManager or WifiInfo is null.
		if (macStr != null) {
			macStr = DeviceIdHelper.md5(macStr);
		} else {
			WifiManager wifiMgr = (WifiManager) LanveriaApp.getInstance().getSystemService(Context.WIFI_SERVICE); // 获取WIFI服务
			if (wifiMgr != null) {
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); // 获取WIFI连接信息
				if (wifiInfo != null) {
					macStr = wifiInfo.getMacAddress(); // 获取物理地址字符串，即MAC地址
					if (macStr == null) {
						macStr = "-1";
					}
				}
			}
		}

		return macStr;
	}
}
