package com.lanveria.php;

import com.lanveria.common.utils.PrefCache;

/**
 * Base of the cached "pojo" answers: each names its API call, parses the raw reply in
 * parseResponse, and is cached as that raw text under getKey.
 */
public abstract class BaseResponse {

	private String rawResponse;

	public BaseResponse() {
	}

	public BaseResponse(String response) {
		parse(response);
	}

	public boolean parse(String response) {
		return parseResponse(response);
	}

	/**
	 * Keeps the raw text that toCacheString gives back.
	 */
	public boolean parseResponse(String response) {
		rawResponse = response;
		return response != null;
	}

	public String toCacheString() {
		return rawResponse;
	}

	public abstract String getApiName();

	public int getTimeout() {
		return 15000;
	}

	public int getTag() {
		return 0;
	}

	/**
	 * How long the cached copy stays fresh, in ms.
	 */
	public long getCacheTime() {
		return 0;
	}

	public String getKey() {
		return keyOf(getClass());
	}

	public static String keyOf(Class pojoClass) {
		return PrefCache.PHP_POJO_PREFIX + pojoClass.getName();
	}
}
