package com.lanveria.common.utils;

import org.json.JSONArray;

/**
 * Parses a JSON array such as "[1,2,3]"; bad input gives an empty array.
 */
public class IntArrayParser {

	private static IntArrayParser instance;

	public static IntArrayParser getInstance() {
		if (instance == null) {
			instance = new IntArrayParser();
		}
		return instance;
	}

	public int[] parseIntArray(String json) {
		try {
			JSONArray array = new JSONArray(json);
			int[] values = new int[array.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = array.optInt(i);
			}
			return values;
		} catch (Exception e) {
			return new int[0];
		}
	}
}
