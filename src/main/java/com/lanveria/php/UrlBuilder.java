/*
 * Builds URL query strings of the form ?k1=v1&k2=v2, either in one call from a map or step by step
 * from name/value pairs added with add, then prefixes a base URL. Keys and values are appended
 * exactly as given, with no encoding.
 */
package com.lanveria.php;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class UrlBuilder {
	private String baseUrl;
	private LinkedList<String> names;
	private LinkedList<String> values;

	public UrlBuilder() {
		names = new LinkedList<String>();
		values = new LinkedList<String>();
	}

	public UrlBuilder(String baseUrl) {
		this();
		this.baseUrl = baseUrl;
	}

	/**
	 * Pair order follows the HashMap's iteration order, which is unspecified, and an empty map
	 * yields just "?".
	 */
	public static String buildQuery(HashMap<String, String> args) {
		Iterator<String> keyIterator = args.keySet().iterator();
		StringBuilder urlBuilder = new StringBuilder("?");
		if (keyIterator.hasNext()) {
			String k = keyIterator.next();
			urlBuilder.append(k);
			urlBuilder.append("=");
			urlBuilder.append(args.get(k));
		}
		while (keyIterator.hasNext()) {
			String k = keyIterator.next();
			urlBuilder.append("&");
			urlBuilder.append(k);
			urlBuilder.append("=");
			urlBuilder.append(args.get(k));
		}
		return urlBuilder.toString();
	}

	public static String appendQuery(String baseUrl,
			HashMap<String, String> params) {
		return baseUrl + buildQuery(params);
	}

	/**
	 * Names and values sit in two parallel lists that add always grows together, and each loop
	 * stops when either list runs out. With no pairs the result is "?", while add("a","1") then
	 * add("b","2") gives "?a=1&b=2".
	 */
	public String buildQueryString() {
		Iterator<String> keyIterator = names.iterator();
		Iterator<String> valueIterator = values.iterator();
		StringBuilder urlBuilder = new StringBuilder("?");
		String k, v;
		if (keyIterator.hasNext() && valueIterator.hasNext()) {
			k = keyIterator.next();
			v = valueIterator.next();
			urlBuilder.append(k);
			urlBuilder.append("=");
			urlBuilder.append(v);
		}
		while (keyIterator.hasNext() && valueIterator.hasNext()) {
			k = keyIterator.next();
			v = valueIterator.next();
			urlBuilder.append("&");
			urlBuilder.append(k);
			urlBuilder.append("=");
			urlBuilder.append(v);
		}
		return urlBuilder.toString();
	}

	public String toUrl() {
		return baseUrl + buildQueryString();
	}

	/**
	 * Duplicate names are kept, and each becomes its own pair in the query.
	 */
	public void add(String k, String v) {
		names.add(k);
		values.add(v);
	}
}
