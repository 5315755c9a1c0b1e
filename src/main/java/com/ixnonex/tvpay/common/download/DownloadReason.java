/*
 * Maps DownloadManager reason constants to enum values. Each constant reads the static
 * DownloadManager field of the same name by reflection when the enum loads.
 */
package com.ixnonex.tvpay.common.download;

import android.app.DownloadManager;

import java.lang.reflect.Field;

public enum DownloadReason {

	ERROR_HTTP_ERROR,
	ERROR_HTTP_CANNOT_RUSUME,
	ERROR_HTTP_UNKNOWN,

	ERROR_FILE_ERROR, 
	ERROR_INSUFFICIENT_SPACE, 
	ERROR_DEVICE_NOT_FOUND,
	ERROR_FILE_ALREADY_EXISTS, 
	ERROR_UNKNOWN, 

	PAUSED_WAITING_TO_RETRY, 
	PAUSED_WAITING_FOR_NETWORK, 
	PAUSED_QUEUED_FOR_WIFI,
	PAUSED_BY_APP, 
	PAUSED_UNKNOWN;
	
	private int statusCode;

	private DownloadReason() {
		try {
			// If no such field exists or reading it fails, the exception is swallowed and the code
			// stays 0.
			Field field = DownloadManager.class.getDeclaredField(name());
			field.setAccessible(true);
			this.statusCode = (Integer) field.get(null);
		} catch (Exception localException) {
		}
	}

	static DownloadReason fromCode(int statusCode) {
		DownloadReason status = null;
		// The loop does not stop at a match, so the last matching constant wins; a code with no
		// match gives null.
		for (int i = 0; i < values().length; ++i) {
			if (statusCode == DownloadReason.values()[i].statusCode) {
				status = DownloadReason.values()[i];
			}
		}
		return status;
	}

	int getStatusCode() {
		return this.statusCode;
	}

	
	int getCodeValue() {
		return this.statusCode;
	}

}
