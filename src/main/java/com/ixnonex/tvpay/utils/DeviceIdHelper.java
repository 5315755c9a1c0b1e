/*
 * Derives a stable per-device identifier and keeps it on shared external storage so it can be read
 * back. getDeviceId4 first asks getCuid and loadCuid for a stored value. If none is found, it
 * tries the eth0 MAC, then the Wi-Fi MAC (or the wlan0 sysfs file), then the Android id, and
 * finally a random UUID. saveDeviceId hashes the chosen source with MD5, encrypts it as
 * "key=hash", Base64-encodes it and writes it through writeExternalFile. The other helpers read
 * raw hardware or network values (IMEI, CPU serial, IP address) or wrap SharedPreferences and
 * system settings.
 */
package com.ixnonex.tvpay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;

import com.ixnonex.tvpay.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceIdHelper {
    private static final String TAG = "DeviceId";
    private static final String CUID_KEY = "ixnonex_cuid";
    
    /**
     * AES key and IV used both to encrypt the stored id file and to decrypt it when it is read
     * back, so changing either makes every existing file unreadable and forces a new id.
     */
    private static final String CUID_ENCRYPT_KEY = "<cuid-encrypt-key>";
    private static final String CUID_ENCRYPT_IV = "<cuid-encrypt-iv>";
    private static final String CUID_PREF_NAME = "com.ixnonex.tv.cuid";
    /**
     * Path relative to the external storage root, shared by every key, so saving under one key
     * overwrites the id stored under another.
     */
    private static final String CUID_FILE_PATH = "ixnonex/.cuid";
    /**
     * Gates the debug logging in getDeviceId4; copied once from Constants when the class is
     * initialised.
     */
    private static boolean DEBUG = Constants.DEBUG;

    private static void enforceNotPermission(Context context, String permission) {
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: requires permission " + permission);
        }
    }

    /**
     * Writes one string into the named private preferences file; commit() saves synchronously
     * before returning.
     */
    static void putPreference(Context context, String preferenceName, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key has never been written.
     */
    static String getPreference(Context context, String preferenceName, String key) {
        SharedPreferences preference = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        return preference.getString(key, null);
    }

    /**
     * Returns the stored id only when the decrypted file reads exactly "value=id" with a matching
     * prefix, e.g. "tv=3f2a…" for value "tv". A missing file makes readExternalFile return null,
     * and the resulting exception is swallowed, so every failure yields null. An empty value skips
     * the file entirely.
     */
    static String loadCuid(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] contents = readExternalFile(CUID_FILE_PATH).getBytes();
                byte[] encoded = Base64.decode(contents, Base64.DEFAULT);
                String decrypt = new String(AesCipher.decrypt(CUID_ENCRYPT_KEY, CUID_ENCRYPT_IV,
                        encoded));
                // The MD5 hex ids never contain '=', so a well-formed file splits into exactly two
                // parts.
                String[] data = decrypt.split("=");
                if (data != null && data.length == 2 && value.equals(data[0])) {
                    return data[1];
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Stores the pair as Base64 text of the AES ciphertext, the format loadCuid expects; an empty
     * key writes nothing and errors are silently dropped.
     */
    static void writeCuidFile(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String content = key + "=" + value;
                byte[] encrypt = AesCipher.encrypt(CUID_ENCRYPT_KEY, CUID_ENCRYPT_IV, content.getBytes());
                content = new String(Base64.encode(encrypt, Base64.DEFAULT));
                writeExternalFile(CUID_FILE_PATH, content);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads the file line by line and rejoins the lines with CRLF. Returns null when storage is
     * not mounted.
     */
    static String readExternalFile(String fileName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        StringBuilder value = null;
        BufferedReader reader = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            reader = new BufferedReader(new FileReader(file));
            // The builder is created only after the reader opens, so a missing or unopenable file
            // returns null rather than an empty string. A read error after this point returns
            // whatever text was already read.
            value = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                value.append(line);
                value.append("\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
            }
        }
        return value == null ? null : value.toString();
    }

    /**
     * Overwrites the whole file (append is false) and does nothing when external storage is not
     * mounted.
     */
    static void writeExternalFile(String fileName, String value) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }

        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        boolean append = false;
        FileWriter fw = null;
        try {
            // Creates the parent folder first so that the first write on a fresh device does not
            // fail.
            new File(file.getParent()).mkdirs();
            fw = new FileWriter(file, append);
            fw.write(value);
            fw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Looks up the stored id for the key; null means nothing usable is stored.
     */
    static String getCuid(Context context, String key) {
        String deviceId = null;
        deviceId = loadCuid(context, key);
        return deviceId;
    }

    static void saveCuid(Context context, String key, String value) {
        writeCuidFile(context, key, value);
    }

    static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Any failure, such as a missing phone permission or a null telephony service, is logged and
     * gives null.
     */
    static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Log.e(TAG, "Read IMEI failed", e);
        }
        return imei;
    }

    /**
     * Returns null when the Wi-Fi service is unavailable, there is no connection info, or the call
     * throws.
     */
    static String getWifiMac(Context context) {
        String mac = null;
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            try {
                WifiInfo info = wm.getConnectionInfo();
                if (info != null) {
                    mac = info.getMacAddress();
                }
            } catch (Exception e) {
                Log.e(TAG, "Read Mac Address(WifiManager) failed", e);
            }
        }

        return mac;
    }

    private static String getIpFromInterfaces() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> nEnumAddress = intf.getInetAddresses();
                while (nEnumAddress.hasMoreElements()) {
                    InetAddress inetAddress = nEnumAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return Formatter.formatIpAddress(inetAddress.hashCode());
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    private static String getSystemSetting(Context context, String keyName) {
        return Settings.System.getString(context.getContentResolver(), keyName);
    }

    private static void putSystemSetting(Context context, String key, String value) {
        Settings.System.putString(context.getContentResolver(), key, value);
    }

    /**
     * Runs cat on the wlan0 sysfs address file and returns its first line trimmed, or null if the
     * process fails or prints nothing.
     */
    static String readWlan0Mac() {
        String mac = null;
        LineNumberReader input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            input = new LineNumberReader(new InputStreamReader(process
                    .getInputStream()));
            String buff = input.readLine();
            if (buff != null) {
                mac = buff.trim();
            }
        } catch (Exception e) {
            Log.e(TAG, "wlan0 error", e);
        } finally {
            if (process != null) {
                // Destroys the child process in every case so that no cat process is left running.
                process.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                }
            }
        }
        return mac;
    }

    /**
     * Same approach as readWlan0Mac, but for the wired eth0 interface.
     */
    static String readEth0Mac() {
        String mac = null;
        LineNumberReader input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address ");
            input = new LineNumberReader(new InputStreamReader(process
                    .getInputStream()));
            String buff = input.readLine();
            if (buff != null) {
                mac = buff.trim();
            }
        } catch (Exception e) {
            Log.e(TAG, "Read eth0 error", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                }
            }
        }
        return mac;
    }

    /**
     * Scans /proc/cpuinfo for the first line of the form "Serial : value", matching the key
     * case-insensitively. For example, "Serial\t: 00000000abcd" gives "00000000abcd". Lines with
     * more or fewer than one colon are skipped.
     */
    static String readCpuSerial() {
        FileReader fr = null;
        BufferedReader br = null;
        String cpuInfo = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr, 8192);
            String str2;
            while ((str2 = br.readLine()) != null) {
                String[] arrayOfString = str2.split(":");
                if ((arrayOfString == null) || (arrayOfString.length != 2)
                        || (arrayOfString[0] == null)
                        || (!arrayOfString[0].trim().equalsIgnoreCase("Serial"))
                        || (arrayOfString[1] == null)) {
                    continue;
                }
                cpuInfo = arrayOfString[1].trim();
                break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Read cpuinfo error", e);
        } finally {
            try {
                if (fr != null)
                    fr.close();
            } catch (Exception e1) {
                // do nothing
            }
            try {
                if (br != null)
                    fr.close();
            } catch (Exception e2) {
                // do nothing
            }
        }
        return cpuInfo;
    }

    @SuppressWarnings("deprecation")
    public static final String getIpAddress2(Context context) {
        String ip = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            if (TextUtils.isEmpty(ip) || wifiInfo.getIpAddress() == 0) {
                ip = findInetAddress(true);
            }
        } catch (Exception ex) {
            ip = "127.0.0.1";
        }
        return ip;
    }

    /**
     * Walks every interface in enumeration order and returns the first non-loopback address of the
     * requested family, in upper case. Returns null if none exists or if enumeration throws.
     */
    private static String findInetAddress(boolean ipv4) {
        try {
            for (Iterator<NetworkInterface> interfaces = Collections.list(
                    NetworkInterface.getNetworkInterfaces()).iterator(); interfaces.hasNext();) {
                NetworkInterface intf = interfaces.next();
                for (Iterator<InetAddress> addrs = Collections.list(intf.getInetAddresses())
                        .iterator(); addrs.hasNext();) {
                    InetAddress addr = addrs.next();
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (ipv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // For example, "FE80::1%WLAN0" becomes "FE80::1"; the upper-casing
                                // above also applies to the zone text.
                                int delim = sAddr.indexOf('%'); // drop the IPv6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the id stored for the given key; otherwise derives one from the eth0 MAC,
     * the Wi-Fi (or wlan0) MAC, the Android id or a random UUID, hashes it with MD5 and stores it.
     */
    public static String getDeviceId4(Context context, String osPrefix,
            String appName) {
        // The stored file is keyed by osPrefix, so a second call with the same prefix returns the
        // cached hash without reading any hardware.
        String result = getCuid(context, osPrefix);

        if (!TextUtils.isEmpty(result)) {
            if (DEBUG) {
                Log.d(TAG, String.format("FromExternal: %s", result));
            }
        } else {
            String eth0 = readEth0Mac();
            // Requiring a colon rejects values that are not colon-separated MACs. isAllSameChar
            // rejects strings such as "000000", but not "00:00:00:00:00:00", because the colons
            // differ from the zeros.
            if (!TextUtils.isEmpty(eth0) && eth0.contains(":")
                    && !isAllSameChar(eth0)) {
                // Hashes appName followed directly by the MAC, e.g. md5("tv" +
                // "aa:bb:cc:dd:ee:ff"), so the same device gives different ids for different app
                // names.
                result = saveDeviceId(
                        context,
                        osPrefix,
                        appName
                                + ""
                                + eth0);
                if (DEBUG) {
                    Log.d(TAG, String.format("Use eth0(%s) and cpu(%s)", eth0,
                            ""));
                }
            } else {
                String wifiMac = getWifiMac(context);
                if (TextUtils.isEmpty(wifiMac) || !wifiMac.contains(":") || isAllSameChar(wifiMac)) {
                    // Falls back to the sysfs wlan0 file when the Wi-Fi manager gives nothing
                    // usable; the result is checked again below with the same rules.
                    wifiMac = readWlan0Mac();
                    Log.d(TAG, String.format("Wlan(wifi) is invalid: %s, so get wlan(wlan0)", wifiMac, wifiMac));
                }
                if (!TextUtils.isEmpty(wifiMac) && wifiMac.contains(":")
                        && !isAllSameChar(wifiMac)) {
                    result = saveDeviceId(
                            context,
                            osPrefix,
                            appName
                                    + ""
                                    + wifiMac);
                    if (DEBUG) {
                        Log.d(TAG, String.format("Use wlan0(%s) and cpu(%s)",
                                wifiMac, ""));
                    }
                } else {
                    String androidId = getAndroidId(context);
                    // Rejects an Android id that is empty, shorter than 15 characters, made of one
                    // repeated character, or equal to one fixed value.
                    if (TextUtils.isEmpty(androidId)
                            || androidId.equals("9774d56d682e549c")
                            || androidId.length() < 15 || isAllSameChar(androidId)) {
                        // Fall back to a random UUID when the Android id is missing or unusable
                        androidId = UUID.randomUUID().toString();
                        if (DEBUG) {
                            Log.d(TAG,
                                    String.format(
                                            "Android id(%s) is invalid, so get randomUUID(%s). cpu is %s",
                                            androidId, androidId, ""));
                        }
                    }

                    result = saveDeviceId(
                            context,
                            osPrefix,
                            appName
                                    + ""
                                    + androidId);
                }
            }
        }

        return result;
    }

    /**
     * Precondition: str must be non-empty, because charAt(0) throws on an empty string; every
     * caller checks isEmpty first. Returns true for "aaaa" and false for "aab".
     */
    private static boolean isAllSameChar(String str) {
        int len = str.length();
        char init = str.charAt(0);
        boolean result = true;
        for (int i = 0; i < len; i++) {
            if (init != str.charAt(i)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * The MD5 of the source string is both stored under the key and returned, so the caller gets
     * exactly what later reads will load.
     */
    static String saveDeviceId(Context context, String key, String value) {
        String deviceId = md5(value);
        saveCuid(context, key, deviceId);
        return deviceId;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters. Returns null if MD5 is unavailable.
     */
    static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] b = md5.digest();

            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed: -3 becomes 253 and is written as "fd", while 5 is padded
                // to "05" so that every byte gives two digits.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(i));
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
