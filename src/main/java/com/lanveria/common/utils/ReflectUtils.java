package com.lanveria.common.utils;

/**
 * Reads a public static field by name, for example PHPCMDConstants.SINA_URL. A missing field gives
 * null or 0.
 */
public class ReflectUtils {

	public static String getStaticString(Class clazz, String name) {
		try {
			Object value = clazz.getField(name).get(null);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getStaticInt(Class clazz, String name) {
		try {
			return clazz.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
