/*
 * Produces a device identifier and keeps it across calls in an encrypted file on external storage.
 * getDeviceId2 first reads that file. When no usable id is stored, it takes the first valid value
 * from the eth0 MAC, the WifiManager MAC, the wlan0 MAC, then the Android ID, and falls back to a
 * random UUID. It then puts the cpu argument in front, hashes the result with MD5 and writes the
 * hash back. The file holds Base64 of AesCipher output over "key=value", and reads reject it
 * unless the key matches. Failures are swallowed and become null or empty results instead of
 * exceptions.
 */
package com.lanveria.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdHelper {

    private static final String TAG = "DeviceId";

    public static final String CUID_SETTINGS_KEY = "com.lanveria.simpletexascn.tv.cuid";
    private static final String CUID_KEY = "lanveria_cuid";
    /**
     * Relative to the external storage root, for both writing and reading the id file.
     */
    private static final String CUID_FILE_PATH = "lanveria/.cuid";
    private static final String CIPHER_KEY = "YOUR_CIPHER_KEY_";
    private static final String CIPHER_SALT = "YOUR_CIPHER_SALT";

    public static final String MANUFACTURER_PROP = "android.os.BUILD.MANUFACTURER";
    /**
     * An empty key writes nothing. Otherwise the whole file is replaced with the Base64 (flags 0)
     * of the encrypted "key=value" bytes. Encryption and write errors are ignored, so callers
     * cannot tell whether the id was persisted.
     */
    static void writeCuidFile(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String content = key + "=" + value;
                String cipherText = new String(Base64.encode(AesCipher.encrypt(
                        CIPHER_KEY, CIPHER_SALT, content.getBytes()), 0));
                writeExternalFile(CUID_FILE_PATH, cipherText);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Mode 0 is a private preferences file; commit writes synchronously before returning.
     */
    static void savePreference(Context context, String prefName, String key, String value) {
        context.getSharedPreferences(prefName,
            0).edit().putString(key, value).commit();
    }

    /**
     * Does nothing unless external storage is mounted. Otherwise it creates the parent directories
     * and overwrites the file (append false); errors are printed and then ignored.
     */
    static void writeExternalFile(String relativePath, String content) {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            //导出到SDCard
            File file = new File(Environment.getExternalStorageDirectory(), relativePath);
            try
            {
                File dir = new File(file.getParent());
                dir.mkdirs();
                FileWriter wr = new FileWriter(file, false);
                try {
                    wr.write(content);
                    wr.flush();
                } finally {
                    wr.close();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the wlan0 hardware address by running cat on its sysfs node and returns the first
     * output line trimmed. Returns null when there is no output or the process fails. The process
     * is destroyed in finally, even on the early return.
     */
    static String readWlan0Mac() {
        try {
            String cmd = "cat /sys/class/net/wlan0/address ";
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(cmd);

            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            try {
                String result;
                result = lnr.readLine();
                if(result != null){
                    return result.trim();
                }
            } finally {
                try {
                    lnr.close();
                } catch (Exception e) {
                }
                process.destroy();
            }

        } catch (Exception ee) {
            android.util.Log.e(TAG, "wlan0 error", ee);
        }
        return null;
    }
    /**
     * Same as readWlan0Mac, for the eth0 interface.
     */
    static String readEth0Mac() {
        try {
            String cmd = "cat /sys/class/net/eth0/address ";
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(cmd);
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            try {
                String result = lnr.readLine();
                if(result != null){
                    return result.trim();
                }
            } finally {
                try {
                    lnr.close();
                } catch (Exception e) {
                }
                process.destroy();
            }

        } catch (Exception ee) {
            Log.e(TAG, "Read eth0 error", ee);
        }
        return null;
    }

    /**
     * Scans /proc/cpuinfo for the first line that splits on ':' into exactly two parts with the
     * key "Serial" (trimmed, any case) and returns the trimmed value. A line "Serial : 00ab"
     * yields "00ab", while a value holding another ':' splits into three parts and is skipped.
     * Returns null when no such line exists or reading fails.
     */
    static String readCpuSerial() {
        String str = null, strCPU = null;

        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            while ((str = localBufferedReader.readLine()) != null) {
                String[] arrayOfString = str.split(":");
                if (arrayOfString == null || arrayOfString.length != 2)
                    continue;

                String key = arrayOfString[0];
                if (key != null && key.trim().equalsIgnoreCase("Serial")) {
                    String value = arrayOfString[1];
                    if (value != null) {
                        strCPU = value.trim();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Read cpuinfo error", e);
        } finally {
            try {
                fr.close();
            } catch (Exception e) {
            }
            try {
                localBufferedReader.close();
            } catch (Exception e) {
            }
        }

        return strCPU;
    }

    /**
     * Returns the stored value only when the decrypted text splits on '=' into exactly two parts
     * and the first part equals key. A missing file, a failed decryption, a different key or a
     * value containing '=' all give null, because every exception is caught here.
     */
    static String readCuidFile(Context context, String key) {
        String r = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                String externalCuid = readExternalFile(CUID_FILE_PATH);

                String decoded = new String(
                        AesCipher.decrypt(CIPHER_KEY, CIPHER_SALT, Base64.decode(
                                externalCuid.getBytes(), 0)));

                String em[] = decoded.split("=");

                if (em != null && em.length == 2 && key.equals(em[0]))
                    r = em[1];
            } catch (Exception e1) {
            }
        }
        return r;
    }
    static String getPreference(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName,
            0).getString(key, null);
    }

    /**
     * readCuid and saveCuid send id storage to the external file.
     */
    static String readCuid(Context context, String key) {
        return readCuidFile(context, key);
    }

    static void saveCuid(Context context, String key, String cuid) {
        writeCuidFile(context, key, cuid);
    }

    @SuppressWarnings("unused")
    private static String getSystemSetting(Context context, String prefName) {
        return Settings.System.getString(context.getContentResolver(), prefName);
    }

    /**
     * A stored non-empty id is returned as it is, so later calls stay stable even when hardware
     * values change. A MAC counts as valid only when it is non-empty, contains ':' and is not one
     * repeated character.
     */
    public static String getDeviceId2(Context context, String key, String cpu) {

        String uid = "";

        // 默认从/sdcard/lanveria/.cuid读取cuid
        String str = readCuid(context, key);
         if (!TextUtils.isEmpty(str)) {
            uid = str;
            if(LanveriaApp.getInstance().isDebugMode()) {
                Log.d(TAG, String.format("FromExternal: %s", uid));
            }
        } else {// 否则获取信息然后产生md5，存到/sdcard/lanveria/.cuid
            str = readEth0Mac();

            // Eth0 is tried first. Only when it fails the check does the code move on to the
            // WifiManager address and then to wlan0.
            if (TextUtils.isEmpty(str) || !str.contains(":") || isRepeatedChars(str)) {
                str = getWifiMac(context);
                if (TextUtils.isEmpty(str) || !str.contains(":") || isRepeatedChars(str)) {
                    str = readWlan0Mac();
                    Log.d(TAG, String.format("Wlan(wifi) is invalid: %s, so get wlan(wlan0)",
                            str, str));
                }
                // Re-checks whichever wireless address was kept last. The hashed input is cpu
                // followed by the MAC, so cpu "X" with "aa:bb" hashes "Xaa:bb".
                if (!TextUtils.isEmpty(str) && str.contains(":") && !isRepeatedChars(str)) {
                    uid = generateAndSaveId(context, key, cpu + str);
                    if(LanveriaApp.getInstance().isDebugMode()) {
                        Log.d(TAG, String.format("Use wlan0(%s) and cpu(%s)", str, ""));
                    }
                } else {
                    str = getAndroidId(context);
                    // The Android ID is replaced by a random UUID when it is empty, equal to the
                    // listed value, shorter than 15 characters or one repeated character. A random
                    // UUID differs on every generation, so only the saved file keeps that id
                    // stable.
                    if(TextUtils.isEmpty(str) || str.equals("9774d56d682e549c") || str.length() < 15 || isRepeatedChars(str) ) {
                        // 得到一个randomUUID
                        str = UUID.randomUUID().toString();
                        if(LanveriaApp.getInstance().isDebugMode()) {
                            Log.d(TAG, String.format("Android id(%s) is invalid, so get randomUUID(%s). cpu is %s",
                                    str, str, ""));
                        }
                    }
                    uid = generateAndSaveId(context, key, cpu + str);
                }
            } else {

                // Eth0 passed the check, so it is used directly with the cpu prefix.
                uid = generateAndSaveId(context, key, cpu + str);
                if(LanveriaApp.getInstance().isDebugMode()) {
                    Log.d(TAG, String.format("Use eth0(%s) and cpu(%s)", str, ""));
                }
            }
        }
        return uid;
    }

    /**
     * The hash is saved before it is returned. A failed save still returns the id, so the next
     * call finds no file and generates the id again, which can differ on the random UUID path.
     */
    static String generateAndSaveId(Context context, String key, String value) {
        String uid = md5(value);
        saveCuid(context, key, uid);
        return uid;
    }

    @SuppressWarnings("unused")
    private static void putSystemSetting(Context context, String prefName,
            String value) {
        Settings.System.putString(context.getContentResolver(), prefName, value);
    }

    /**
     * Returns the 32 lowercase hex digits of the MD5 of the string's default-charset bytes, or
     * null if the digest is unavailable. Each signed byte is shifted into 0..255 and padded to two
     * digits: -1 becomes 255 and "ff", and 10 becomes "0a".
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                int b = hash[i];
                if (b < 0)
                    b = 256 + b;
                if (b < 16)
                    hex.append("0");
                hex.append(Integer.toHexString(b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when storage is not mounted or the file cannot be opened. Otherwise every line
     * read is followed by "\r\n", so a one-line file "abc" comes back as "abc\r\n".
     */
    static String readExternalFile(String relativePath)
    {
        String content = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            BufferedReader br = null;
            StringBuilder sb = null;
            try
            {
                File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                br = new BufferedReader(new FileReader(file));
                sb = new StringBuilder();
                String line;
                while((line = br.readLine())!=null)
                {
                    sb.append(line);
                    sb.append("\r\n");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if(br!=null)
                    {
                        br.close();
                    }
                } catch (Exception e)
                {

                }
            }
            // A read that fails part-way still returns the lines read so far
            if (sb != null)
            {
                content = sb.toString();
            }
        }
        return content;
    }

    /**
     * May return null; getDeviceId2 treats null the same as empty.
     */
    static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                  Settings.Secure.ANDROID_ID);

        return androidId;
    }

    /**
     * True when every character equals the first: "aaaa" and "a" give true, and "aab" gives false.
     * The string must be non-empty, since charAt(0) throws otherwise; getDeviceId2 checks for
     * emptiness before each call.
     */
    private static boolean isRepeatedChars(String str) {
        boolean r = false;
        int len = str.length();
        char f = str.charAt(0);
        for (int i = 0; i < len; i++) {
            if (f != str.charAt(i)) {
                r = false;
                break;
            }
            r = true;
        }
        return r;
    }

    /**
     * Returns null when the telephony service call throws.
     */
    static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager phone = (TelephonyManager) context
                    .getSystemService(context.TELEPHONY_SERVICE);
            imei = phone.getDeviceId();
        } catch (Exception e) {
            Log.e(TAG, "Read IMEI failed", e);
        }
        return imei;
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is unavailable, or when the query
     * throws.
     */
    static String getWifiMac(Context context) {
        String macAddress = null;
        WifiManager wifiMng = (WifiManager) context
                .getSystemService(context.WIFI_SERVICE);
        try {
            WifiInfo info = (null == wifiMng ? null : wifiMng
                    .getConnectionInfo());
            if (null != info) {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            Log.e(TAG, "Read Mac Address(WifiManager) failed", e);
        }
        return macAddress;
    }

}
