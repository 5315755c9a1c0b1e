package com.lanveria.common.utils;

import android.text.Html;

/**
 * The FAQ server sends its texts HTML-escaped; this gives the plain text.
 */
public class StringDecoder {

	public static String decode(String text) {
		return Html.fromHtml(text).toString();
	}
}
