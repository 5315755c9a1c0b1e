/*
 * Makes bitmap copies: a mutable ARGB_8888 copy and a centred square crop.
 */
package com.lanveria.common.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

	public static Bitmap copyBitmap(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	// 居中裁成正方形
	public static Bitmap toSquare(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// For example, 300x200 gives size 200 and offsets (50, 0), which cuts 50 px from each
		// side.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
	}
}
