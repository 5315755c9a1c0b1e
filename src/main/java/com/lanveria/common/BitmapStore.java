/*
 * Stores PNG bitmaps under the app's internal files directory in a per-user subdirectory, and maps
 * caller keys to random UUID file names kept in the "sdcard" SharedPreferences file.
 * saveBitmapByKey creates or reuses a key's mapping, getBitmapPath resolves it back to a path, and
 * loadBitmapByKey and loadScaledBitmap decode from that path. saveBitmapNamed writes under a
 * caller-chosen name without a mapping, and saveBitmapFile writes a timestamp-named file directly
 * in the base directory. The static userName selects the subdirectory at the moment each path is
 * built, so a stored key resolves into whichever user directory is current. Methods that read the
 * mapping or write a file hold the shared LOCK monitor.
 */
package com.lanveria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lanveria.common.utils.EmptyUtils;
import com.lanveria.common.utils.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Bitmap存储helper.
 */
public final class BitmapStore
{
	public final static String GAME_ID = "texas_v2";
	/** 默认用户名称 */
	public final static String DEFAULT_USER_DIR = "public";
	/** 当前用户名称 */
	private static String userName = DEFAULT_USER_DIR;
	/**
	 * Zero-length array used only as the monitor for the synchronized blocks.
	 */
	private static byte[] LOCK = new byte[0];

	public final static String EXT_PNG = ".png";
	public final static String EXT_LOG = ".log";

	/**
	 * SharedPreferences file holding the key-to-UUID mappings.
	 */
	private final static String PREFS_NAME = "sdcard";
	private final static String DIR_NAME = ".lanveria";

	// 按key保存Bitmap：
	// key没有对应的文件名时生成一个UUID作为文件名并记录到SharedPreferences，
	// 否则删除旧文件后覆盖保存到用户目录下的<文件名>.png
	public static boolean saveBitmapByKey(Context context, String key, Bitmap bitmap)
	{
		synchronized (LOCK)
		{
			boolean status = false;
			// An empty key or an invalid bitmap returns false before any mapping or file is
			// created.
			if(EmptyUtils.isEmptyString(key)
					|| EmptyUtils.isBitmapInvalid(bitmap))
			{
				return status;
			}

			// 数据
			SharedPreferences preferences =
					context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// The "" default means an unmapped key and a stored empty value are treated alike and
			// both get a fresh UUID.
			String digits = preferences.getString(key, "");

			// 创建目录路径
			ensureUserDir();

			// 文件路径
			String path = null;
			// The mapping is committed before the file is written, so if the write then fails the
			// key stays mapped to a missing file and loadBitmapByKey returns null for it.
			if(EmptyUtils.isEmptyString(digits))
			{
				// 1.生成新digits
				digits = UUID.randomUUID().toString();
				// 2.保存
				preferences.edit().putString(key, digits).commit();
				// 3.获取保存路径
				path = buildFilePath(digits);
			}
			else
			{
				// 删除旧资源
				path = buildFilePath(digits);
				deleteFile(path);
			}
			// 保存文件
			status = writeBitmapFile(bitmap, path);
			return status;
		}

	}

	/**
	 * Recreates the file at path and writes the bitmap as PNG (lossless, so quality 100 has no
	 * effect); any failure to create or open the file is logged and gives false.
	 */
	private static boolean writeBitmapFile(Bitmap bitmap, String path)
	{
		boolean status = false;

		// 创建目录路径
		ensureUserDir();

		File file = null;
		try {
			file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			// A null path makes new File throw NullPointerException, which is caught below, so the
			// method returns false.
			file.createNewFile();
		} catch (NullPointerException e) {
			AppLogger.logErrorException("SDTools", e);
			return status;
		} catch (IOException e) {
			AppLogger.logErrorException("SDTools", e);
			return status;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			AppLogger.logErrorException("SDTools", e);
			return status;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			AppLogger.logErrorException("SDTools", e);
			return status;
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (Exception e)
				{
					// nothing to do
				}
			}
		}

		status = true;
		return status;
	}

	/**
	 * For an unmapped key getBitmapPath returns "" rather than null, so decodeFile is still called
	 * and returns null because no such file exists; only an empty key skips decoding.
	 */
	public static Bitmap loadBitmapByKey(Context context, String key)
	{
		String path = getBitmapPath(context, key);
		Bitmap bitmap = null;
		if(path != null)
		{
			bitmap = BitmapFactory.decodeFile(path);
		}

		return bitmap;
	}

	/**
	 *  @param inputPath Bitmap文件全路径名
	 */
	public static Bitmap decodeSampledBitmap(String inputPath, int width, int height)
	{
		Bitmap bitmap = null;
		if(fileExists(inputPath))
		{

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(inputPath, options);
			options.inSampleSize =
					ImageUtils.calculateInSampleSize(options, width, height);
			options.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(inputPath, options);
			if(bitmap != null) {
				Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
				// createScaledBitmap can hand back the same instance when the size already
				// matches; recycling it then would destroy the result, so only a distinct source
				// is recycled.
				if (scaleBitmap != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaleBitmap;
			}
		}

		return bitmap;
	}

	public static Bitmap loadScaledBitmap(Context context, String key, int width, int height)
	{
		String path = getBitmapPath(context, key);
		// An unmapped key yields "", which fileExists rejects, so the result is null.
		return path != null ? decodeSampledBitmap(path,
				width, height) : null;
	}

	/**
	 * Returns null for an empty key, "" for an unmapped key, and otherwise the file path in the
	 * current user directory, which may not exist on disk.
	 */
	public static String getBitmapPath(Context context, String key)
	{
		synchronized (LOCK)
		{
			if(EmptyUtils.isEmptyString(key))
			{
				return null;
			}

			// 数据
			SharedPreferences preferences =
					context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String digits = preferences.getString(key, "");

			// 对应的文件路径
			String path = "";
			if(!EmptyUtils.isEmptyString(digits))
			{
				path = buildFilePath(digits);
			}
			return path;
		}
	}

	/**
	 * Returns the stored UUID file name for key, or "" when none is stored.
	 */
	public static String getStoredKey(Context context, String key)
	{
		synchronized (LOCK)
		{
			// 数据
			SharedPreferences preferences =
					context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return preferences.getString(key, "");
		}
	}

	public static boolean saveBitmapNamed(Context context, String fileName, Bitmap bitmap)
	{
		synchronized (LOCK)
		{
			boolean status = false;
			if(EmptyUtils.isEmptyString(fileName)
					|| EmptyUtils.isBitmapInvalid(bitmap))
			{
				return status;
			}

			// fileName is used directly as the file stem in the user directory, and no key mapping
			// is recorded.
			String path = buildFilePath(fileName);
			// 删除
			deleteFile(path);

			status = writeBitmapFile(bitmap, path);
			return status;
		}
	}

	public static String saveBitmapFile(Bitmap bitmap)
	{
		synchronized (LOCK)
		{
			String path = null;
			if(bitmap == null || bitmap.isRecycled())
			{
				return path;
			}

			String base = getBaseDir();

			// Named by the current time in milliseconds in the base directory rather than the user
			// directory; two saves in the same millisecond target the same path, and the later one
			// replaces the earlier.
			path = base + File.separator + Long.toString(System.currentTimeMillis()) + EXT_PNG;

			// 删除
			deleteFile(path);

			File file = null;
			try {
				file = new File(path);
				file.createNewFile();
			} catch (IOException e) {
				AppLogger.logErrorException("SDTools", e);
				return null;
			}

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				AppLogger.logErrorException("SDTools", e);
				return null;
			}

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			try
			{
				out.flush();
				out.close();
			} catch (IOException e) {
				AppLogger.logErrorException("SDTools", e);
				return null;
			} finally {
				if (null != out) {
					try {
						out.close();
					} catch (Exception e)
					{
						// nothing to do
					}
				}
			}

			return path;
		}

	}


	public static void setUserName(String userName) {
		BitmapStore.userName = userName;
	}

	public static String getUserName() {
		// null stays null and "" becomes DEFAULT_USER_DIR; any other value is returned as set.
		return userName != null ? "".equals(userName) ? DEFAULT_USER_DIR : userName : null;
	}

	/** 获取基本保存目录 */
	public static String getBaseDir() {
		// The app's internal files directory, taken from the application singleton.
		return LanveriaApp.getInstance().getFilesDir().getPath();
	}

	/** 获取当前用户的保存目录 */
	private static String getUserDir() {
		String base = getBaseDir();
		String user = getUserName();
		// With a null or empty user name, files go directly into the base directory.
		if (!EmptyUtils.isEmptyString(user)) {
			base += (File.separator + user);
		}
		return base;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static void ensureUserDir()
	{
		File file = new File(getUserDir());
		// mkdirs creates any missing parents; an existing directory is left as is and the result
		// is ignored.
		file.mkdirs();
	}

	private static boolean deleteFile(String path)
	{
		File file = new File(path);
		// A missing file returns false without attempting deletion.
		return file.exists() ? file.delete() : false;
	}

	public static boolean fileExists(String path)
	{
		if(EmptyUtils.isEmptyString(path))
		{
			return false;
		}
		File file = new File(path);
		return file.exists();
	}

	private static String buildFilePath(String digits)
	{
		// E.g. user "public" and digits "abc" give <files dir>/public/abc.png.
		return getUserDir() + File.separator + digits + EXT_PNG;
	}
}
