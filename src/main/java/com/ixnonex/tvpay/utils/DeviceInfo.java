/*
 * Derives device identifiers and display names from Android build fields and system services.
 * generateUuid builds a UUID from build-length digits and a serial, falling back to
 * getFallbackDeviceIdentifier when no serial is usable. getDeviceName formats manufacturer and
 * model, and getDeviceModelName maps that name onto Constants.DeviceModel aliases.
 */
package com.ixnonex.tvpay.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Returns the first non-empty identifier found, tagged with a prefix naming its source, such
     * as "deviceid_" plus the telephony id. If every source fails it returns the literal "serial",
     * so the result is never null or empty.
     */
    static String getFallbackDeviceIdentifier(Context pContext) {
        String result = null;

        // Try the Aliyun OS cloud uuid first, then IMEI, Wi-Fi MAC and Android id.
        try {
            // SystemProperties is reached through reflection, and any failure in the lookup or the
            // invoke is swallowed, leaving result null.
            @SuppressWarnings("rawtypes")
			Class SystemProperties = Class
                    .forName("android.os.SystemProperties");
            Method method =
                    SystemProperties.getMethod("get", new Class[] {
                            String.class
                    });
            result = (String) method.invoke(SystemProperties,
                    new Object[] {
                        "ro.aliyun.clouduuid"
                    });

            if (result != null && !result.equals("")) {
                result = "aliyunos_" + result;
            }
        } catch (Exception e) {

        }
        // A SecurityException from getDeviceId, thrown when phone-state permission is not granted,
        // is treated as having no id.
        if (result == null || result.equals("")) {
            TelephonyManager tm = (TelephonyManager) pContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
            }
            if (deviceId != null) {
                result = "deviceid_" + deviceId;
            } else {
                // The Wi-Fi manager or its connection info may be null; in that case result stays
                // null and the Android id is tried next.
                WifiManager wm = (WifiManager) pContext
                        .getSystemService(Context.WIFI_SERVICE);

                if (wm != null) {
                    WifiInfo info = wm.getConnectionInfo();
                    if (info != null) {
                        result = info.getMacAddress();
                        if (result != null) {
                            result = "wifi_" + result;
                        }
                    }
                }

                if (result == null || result.equals("")) {
                    String android_id = Settings.Secure.getString(
                            pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (android_id != null) {
                        result = "androidid_" + android_id;
                    }
                }

            }

        }
        if (result == null || result.equals("")) {
            result = "serial";
        }

        return result;

    }

    /**
     * The high half of the UUID comes from the hash of the digit string and the low half from the
     * hash of the serial. Each int hash is widened to long, so the upper 32 bits of each half are
     * only sign extension. The same build and serial always give the same UUID.
     */
    static String generateUuid(Context pContext) {
        String serial = null;

        // Because concatenation starts from a String, each term appends one digit instead of
        // adding. Lengths 7, 6, 11, 5, 7, 4 and 8 give "357615748".
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;

        try {
            // SERIAL is read through reflection and any exception is ignored. The values "unknown"
            // and empty are treated as absent.
            String rawSerial = android.os.Build.class.getField("SERIAL").get(null)
                    .toString();

            if (rawSerial != null && !rawSerial.equals("unknown")
                    && !rawSerial.equals("")) {
                serial = "uuid_" + rawSerial;
            }

        } catch (Exception e) {
        }

        // The fallback never returns null, so serial is non-null for the hashCode call below.
        if (serial == null || serial == "unknown" || serial.equals("")) {
            serial = getFallbackDeviceIdentifier(pContext);
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                .toString();
    }

    /**
     * Passes the context, a value from the IxnoNexCommon singleton, and manufacturer joined
     * directly to model to DeviceIdHelper.getDeviceId4. For example, "abc" and "X1" become
     * "abcX1". The result is logged only when Constants.DEBUG is true.
     */
    public static String getDeviceId3(Context pContext) {

        String deviceId = DeviceIdHelper.getDeviceId4(pContext, IxnoNexCommon.getInstance().dontTouchMePlease("ixnonex"),Build.MANUFACTURER + Build.MODEL);
        if(Constants.DEBUG){
        	Log.d("getDeviceId", "getDeviceId: "+deviceId);
        }

        return deviceId;
    }
    
    /**
     * Returns "" for null or empty input. A string whose first char is already upper case comes
     * back unchanged; otherwise only the first char is upper-cased, so "box" becomes "Box".
     */
    private static String capitalizeFirst(String str) {
        if (str == null || str.length() == 0) {
          return "";
        }
        char firstChar = str.charAt(0);
        if (Character.isUpperCase(firstChar)) {
          return str;
        } else {
          return (new StringBuilder()).append(Character.toUpperCase(firstChar))
            .append(str.substring(1)).toString();
        }
      }
    
    public static String getDeviceName(){
        String mManufacturer = Build.MANUFACTURER;
        String mModel = Build.MODEL;
        
        // startsWith is case-sensitive. Manufacturer "acme" with model "acme T1" gives "Acme T1",
        // but model "ACME T1" gives "Acme ACME T1".
        if(mModel.startsWith(mManufacturer)){
        	return capitalizeFirst(mModel);
        }else{
        	return (new StringBuilder()).append(capitalizeFirst(mManufacturer)).append(" ").append(mModel).toString();
        }
        	
    }
    
    
    /**
     * toHexString sign-extends negative bytes, so only the last three chars are kept. 10 gives
     * "00a:" and then "0a:", and -1 gives "00ffffffff:" and then "ff:".
     */
    private static String toHexPair(byte b){
    	String str = "00"+Integer.toHexString(b)+":";
    	return str.substring(str.length()-3);
    }
    
    
    /**
     * Returns the first line of the sysfs file, trimmed. It returns null when the process prints
     * nothing or an IOException occurs.
     */
    static String readWifiMacAddress(){
        String macAddress = null;
        try{
        	Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
        	InputStream inputStream = process.getInputStream();
        	   	
        	LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream));
        	try{
        	String line = lineNumberReader.readLine();
        	
        	if(line != null){
            	macAddress = line.trim();        		
        	}
        	}finally{
        		// The process is ended and the reader closed even when readLine throws.
        		process.destroy();
        		lineNumberReader.close();
        	}
        	
        }catch(IOException e){
        	macAddress = null;
        }

 
        return macAddress;
    }
    
    /**
     * Returns the display name of the first Constants.DeviceModel, in declaration order, with an
     * alias that is a substring of the lowercased device name. Because the name is lowercased,
     * only lowercase aliases can match. With no match it returns Build.BRAND.
     */
    public static String getDeviceModelName(){
    	String lowDeviceName = getDeviceName().toLowerCase();
    	
    	if(Constants.DEBUG){
    		Log.i("Device", "deviceName "+ lowDeviceName);
    	}
		for(Constants.DeviceModel model : Constants.DeviceModel.values()){
			for(String alias : model.aliases){
				if(lowDeviceName.contains(alias)){
					return model.displayName;
				}
			}
		}
		
		return Build.BRAND;
	}
    
}
