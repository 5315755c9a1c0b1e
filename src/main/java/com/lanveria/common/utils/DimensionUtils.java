/*
 * Looks up a dimension resource in whole pixels through the application's resources.
 */
package com.lanveria.common.utils;

import com.lanveria.common.LanveriaApp;

/**
 * 读取 dimen 资源的像素值
 */
public class DimensionUtils {

	public static int getDimenPx(int id) {
		return LanveriaApp.getInstance().getResources().getDimensionPixelSize(id);
	}
}
