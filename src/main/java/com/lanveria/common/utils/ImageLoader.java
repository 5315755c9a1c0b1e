package com.lanveria.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lanveria.common.LanveriaApp;

import java.util.HashMap;

/**
 * 图片加载
 * Loads a drawable resource as a bitmap of w x h (0, 0 = its own size). A nine-patch is
 * stretched to the size, other images scaled. Bitmaps are cached by resource and size and made
 * again once recycled.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private HashMap cache = new HashMap();

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public Bitmap getBitmap(int res) {
		return getBitmap(res, 0, 0);
	}

	public synchronized Bitmap getBitmap(int res, int width, int height) {
		String key = res + "_" + width + "_" + height;
		Bitmap bitmap = (Bitmap) cache.get(key);
		if (EmptyUtils.isBitmapInvalid(bitmap)) {
			bitmap = drawResource(res, width, height);
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * The scaled image with the matrix (for example a rotation) applied.
	 */
	public Bitmap loadTransformedResource(int res, int width, int height, Matrix matrix) {
		Bitmap bitmap = getBitmap(res, width, height);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The background image of w x h with the text drawn centred on it, wrapped to the width when
	 * multiLine is set. textRes and extra are not read.
	 */
	public Bitmap createTextBitmap(boolean multiLine, int bgRes, int textRes, int width, int height,
			String text, Object extra) {
		Bitmap bitmap = drawResource(bgRes, width, height);
		Canvas canvas = new Canvas(bitmap);
		TextPaint paint = new TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(DisplayUtils.scaleSize(18));
		int textWidth = multiLine ? width : (int) Math.ceil(paint.measureText(text));
		StaticLayout layout = new StaticLayout(text, paint, Math.max(textWidth, 1),
				Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, false);
		canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
		layout.draw(canvas);
		return bitmap;
	}

	private Bitmap drawResource(int res, int width, int height) {
		Drawable drawable = LanveriaApp.getInstance().getResources().getDrawable(res);
		if (width <= 0 || height <= 0) {
			width = Math.max(drawable.getIntrinsicWidth(), 1);
			height = Math.max(drawable.getIntrinsicHeight(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
