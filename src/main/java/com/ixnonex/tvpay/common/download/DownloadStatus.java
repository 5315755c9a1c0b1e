/*
 * Maps DownloadManager status constants to enum values, reading each code by reflection from the
 * DownloadManager field named like the constant.
 */
package com.ixnonex.tvpay.common.download;

import android.app.DownloadManager;

import java.lang.reflect.Field;

public enum DownloadStatus {

	STATUS_PENDING, 
	STATUS_RUNNING, 
	STATUS_PAUSED,
	STATUS_SUCCESSFUL, 
	STATUS_FAILED;

	private int statusCode;

	private DownloadStatus() {
		try {
			// A failed lookup is swallowed and leaves the code at 0.
			Field field = DownloadManager.class.getDeclaredField(name());
			field.setAccessible(true);
			this.statusCode = (Integer) field.get(null);
		} catch (Exception localException) {
		}
	}

	/**
	 * Returns the last constant whose code matches, or null when none does.
	 */
	static DownloadStatus fromCode(int statusCode) {
		DownloadStatus status = null;
		for (int i = 0; i < values().length; ++i) {
			if (statusCode == DownloadStatus.values()[i].statusCode) {
				status = DownloadStatus.values()[i];
			}
		}
		return status;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

}
