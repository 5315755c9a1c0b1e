package com.lanveria.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 背景图
 * Decodes a drawable into a view's own bitmap background, so recycleBackground can free it when
 * the view goes away. apply sets (or with null clears) a colour filter on the current background.
 */
public class ViewBackgroundHelper {

	private static ViewBackgroundHelper instance;

	public static ViewBackgroundHelper getInstance() {
		if (instance == null) {
			instance = new ViewBackgroundHelper();
		}
		return instance;
	}

	public void applyBackground(View view, int res) {
		setBackgroundWithFilter(view, res, null);
	}

	public void setBackgroundWithFilter(View view, int res, ColorFilter filter) {
		Drawable drawable;
		Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), res);
		if (bitmap != null) {
			drawable = new BitmapDrawable(view.getResources(), bitmap);
		} else {
			// Not a bitmap (for example a nine-patch or XML drawable): a drawable of its own.
			drawable = view.getResources().getDrawable(res).mutate();
		}
		drawable.setColorFilter(filter);
		view.setBackgroundDrawable(drawable);
	}

	public void apply(View view, ColorFilter filter) {
		if (view.getBackground() != null) {
			view.getBackground().setColorFilter(filter);
		}
	}

	public void recycleBackground(View view) {
		if (view == null) {
			return;
		}
		Drawable drawable = view.getBackground();
		view.setBackgroundDrawable(null);
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
	}
}
