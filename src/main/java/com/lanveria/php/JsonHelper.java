/*
 * Wraps the optional accessors of org.json so callers can read parsed server replies without null
 * checks or try blocks. Every getter returns its default, or null, when the container is null, and
 * the parse methods turn null or malformed text into null. A typical read is parseObject on a
 * reply body, then getObject or getJsonArray to go down a level, then getInt or getString for the
 * values. A missing level passes null to the next call, which then gives its default.
 */
package com.lanveria.php;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads of org.json values: a null source, a missing key or a value of another type
 * gives the default (or null); nothing throws.
 */
public class JsonHelper {

	/**
	 * Takes Object so the result of getJson can be passed in as it is. Anything other than a
	 * JSONObject, including a JSONArray or null, gives defValue.
	 */
	public static int getInt(Object json, String key, int defValue) {
		if (json instanceof JSONObject) {
			return ((JSONObject) json).optInt(key, defValue);
		}
		return defValue;
	}

	public static int getInt(JSONArray array, int index, int defValue) {
		return array == null ? defValue : array.optInt(index, defValue);
	}

	public static long getLong(JSONObject json, String key, long defValue) {
		return json == null ? defValue : json.optLong(key, defValue);
	}

	public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
		return json == null ? defValue : json.optBoolean(key, defValue);
	}

	public static String getString(JSONObject json, String key, String defValue) {
		// The isNull check catches both a missing key and a JSON null, so {"k": null} gives
		// defValue whatever optString would make of it.
		if (json == null || json.isNull(key)) {
			return defValue;
		}
		return json.optString(key, defValue);
	}

	public static String getString(JSONArray array, int index, String defValue) {
		if (array == null || array.isNull(index)) {
			return defValue;
		}
		return array.optString(index, defValue);
	}

	public static Object getJson(JSONObject json, String key) {
		return json == null ? null : json.opt(key);
	}

	public static JSONObject getObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONArray getJsonArray(JSONArray array, int index) {
		return array == null ? null : array.optJSONArray(index);
	}

	/**
	 * A null text and a syntax error both give null, so callers cannot tell them apart. Text that
	 * parses as an array rather than an object also gives null.
	 */
	public static JSONObject parseObject(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray parseArray(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONArray(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Turns the text of TreeMap.toString(), "{k=v, k2=v2}", into a JSONObject of strings.
	 */
	public static Object mapStringToJson(String text) {
		JSONObject json = new JSONObject();
		// Takes what lies between the first '{' and the last '}': "{a=1, b=x}" gives "a=1, b=x",
		// which splits into "a=1" and "b=x".
		String inner = text.substring(text.indexOf('{') + 1, text.lastIndexOf('}'));
		for (String pair : inner.split(", ")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs with no '=' and pairs that start with one, such as the empty
			// string left by "{}". Only the first '=' splits, so "k=a=b" stores "a=b" under k.
			if (eq > 0) {
				try {
					json.put(pair.substring(0, eq), pair.substring(eq + 1));
				} catch (JSONException e) {
					// the key is never null here
				}
			}
		}
		return json;
	}
}
