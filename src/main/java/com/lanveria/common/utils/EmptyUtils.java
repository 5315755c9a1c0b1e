/*
 * Null-or-empty checks for strings and object arrays, plus a null-or-recycled check for bitmaps;
 * each returns true for null input.
 */
package com.lanveria.common.utils;

import android.graphics.Bitmap;

public class EmptyUtils {

	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	// null 或已回收
	public static boolean isBitmapInvalid(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}

	public static boolean isEmptyArray(Object[] array) {
		return array == null || array.length == 0;
	}
}
