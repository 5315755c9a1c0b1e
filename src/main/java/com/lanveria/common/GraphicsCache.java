package com.lanveria.common;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 共享绘图对象
 * Scratch objects shared by the drawing code, so a frame allocates nothing. getPaint and getPath
 * hand back the shared object reset.
 */
public class GraphicsCache {

	private static final Paint paint = new Paint();

	private static final Path path = new Path();

	private static final Rect rect = new Rect();

	// 变暗
	private static final ColorFilter lightingFilter = new LightingColorFilter(0xFF808080, 0);

	public static Paint getPaint() {
		paint.reset();
		return paint;
	}

	public static Path getPath() {
		path.reset();
		return path;
	}

	public static Rect getRect() {
		return rect;
	}

	// 空字符串
	public static String getText() {
		return "";
	}

	public static ColorFilter getLightingFilter() {
		return lightingFilter;
	}
}
