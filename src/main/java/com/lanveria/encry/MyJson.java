package com.lanveria.encry;

import org.json.JSONObject;

import java.util.Map;

/**
 * The request parameters as a JSON object; nested maps and arrays become JSON objects and arrays.
 * zSeed is not used: the JSON goes out plain.
 */
public class MyJson {

	private final Map params;

	public MyJson(Map params, int zSeed) {
		this.params = params;
	}

	@Override
	public String toString() {
		return new JSONObject(params).toString();
	}
}
