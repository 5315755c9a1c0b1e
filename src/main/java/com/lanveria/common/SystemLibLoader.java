/*
 * Loads native libraries with System.loadLibrary and records each name in the private
 * SharedPreferences file loadedSo: "1" after a successful add and "0" after markNotLoaded.
 * isLibraryLoaded reads that record through the application instance, so it survives restarts.
 * clear wipes every entry. Instance methods are synchronized on the loader, so writes through one
 * loader do not interleave.
 */
package com.lanveria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SystemLibLoader {
	private static String tag = "SystemLibLoader";
	private static String prefsName = "loadedSo";
	private static boolean debugEnabled = false;
	private Context mContext;

	public SystemLibLoader(Context c) {
		mContext = c;
	}

	public static boolean isLibraryLoaded(String key) {
		SharedPreferences settings = LanveriaApp.getInstance()
				.getSharedPreferences(SystemLibLoader.prefsName,
						Context.MODE_PRIVATE);
		String value = settings.getString(key, "0");
		if (debugEnabled) {
			AppLogger.enqueueInfo(tag, "value" + value);
		}
		// Missing keys default to "0", so a library that was never recorded reads as not loaded.
		return (value.equals("1")) ? true : false;
	}

	public synchronized void add(String name) {
		try {
			// The record is written only after the load returns. On any caught error nothing is
			// stored and the exception is swallowed.
			System.loadLibrary(name);

			SharedPreferences settings = mContext.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, "1");
			// commit writes synchronously, so the flag is stored before add returns.
			editor.commit();
		} catch (SecurityException ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		} catch (UnsatisfiedLinkError ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		}
	}

	public synchronized void clear() {
		SharedPreferences settings = mContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		if (SystemLibLoader.debugEnabled) {
			AppLogger.enqueueInfo(tag, "clear");
		}
	}

	public synchronized void markNotLoaded(String name) {
		try {
			// This also loads the library first, so "0" is stored only when that load succeeds.
			System.loadLibrary(name);
			SharedPreferences settings = mContext.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, "0");
			editor.commit();
		} catch (SecurityException ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		} catch (UnsatisfiedLinkError ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			if (debugEnabled) {
				Log.e(tag, ex.toString());
			}
		}
	}
}
