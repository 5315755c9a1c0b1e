package com.lanveria.php;

import com.lanveria.StatusCallback;

import org.json.JSONObject;

/**
 * Result of one PhpRequest call. code 0 is success, 1 a server answer carrying message, -1 a
 * network failure, -2 an error whose text is in message, -3 a rejected answer and -5 a cancelled
 * request.
 */
public class PhpResponse {

	public int code = 0;
	/**
	 * The body parsed as JSON; null when it is not JSON.
	 */
	public JSONObject json;
	/**
	 * The raw body text.
	 */
	public String body;
	public String message = "";

	/**
	 * Stores the text; a response still at 0 becomes -2, a code set before is kept.
	 */
	public void setErrorMessage(String text) {
		if (code == 0) {
			code = -2;
		}
		message = text;
	}

	/**
	 * Hands the result to the callback: 0 onStart, 1 onStatus, -1 onError, -2 onMessage, -5
	 * onWarning and any other code onStop. Callers that want no answer pass null.
	 */
	public void notifyCallback(StatusCallback callback) {
		if (callback == null) {
			return;
		}
		switch (code) {
		case 0:
			callback.onStart();
			break;
		case 1:
			callback.onStatus(code, message);
			break;
		case -1:
			callback.onError(message);
			break;
		case -2:
			callback.onMessage(message);
			break;
		case -5:
			callback.onWarning("");
			break;
		default:
			callback.onStop();
			break;
		}
	}
}
