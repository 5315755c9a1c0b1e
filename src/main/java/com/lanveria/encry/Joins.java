package com.lanveria.encry;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名原串: "key=value&" for every parameter in key order, then the user's mtkey; a nested map or
 * array is written as JSON. Its MD5 is the request's sig.
 */
public class Joins {

	public static String joins(TreeMap<String, Object> params, String mtkey) {
		StringBuilder sb = new StringBuilder();
		Iterator it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			sb.append(entry.getKey()).append("=").append(String.valueOf(JSONObject.wrap(entry.getValue()))).append("&");
		}
		sb.append(mtkey);
		return sb.toString();
	}
}
