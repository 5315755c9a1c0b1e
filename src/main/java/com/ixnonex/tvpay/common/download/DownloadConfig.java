/*
 * Holds download settings in a single process-wide instance and prepares the download directory.
 * init must run before getDownloadPath returns anything but null or a value set by hand. The task
 * and thread limits are not kept here; they are written into the shared static fields of
 * DownloadConstants.
 */
package com.ixnonex.tvpay.common.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * the download setting config
 */
public class DownloadConfig{
	
	/**
	 * Created by the first getInstance call, whose context is kept; contexts passed later are
	 * ignored.
	 */
	private static DownloadConfig instance = null;
	private Context context = null;

	/**
	 * download directory
	 */
	private String downloadPath = null;
	
	/**
	 * is support download over mobile
	 */
	private boolean mobileAllowed = true;
	
	/**
	 * is only download on wifi
	 */
	private boolean wifiOnly = true;
	
	private DownloadConfig(Context context) {
		this.context = context;
	}

	public static synchronized DownloadConfig getInstance(Context context) {

		if (instance == null) {
			instance = new DownloadConfig(context);
		}
		return instance;
	}
	
	private void createDownloadDir() {

		// For package "com.example" the directory is "<external storage>/com.example/downloads".
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(),
				context.getPackageName() + "/downloads/");
		
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		setDownloadPath(downloadDir.getAbsolutePath());
	}
	
	public void setMobileAllowed(boolean mobileAllowed) {
		this.mobileAllowed = mobileAllowed;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}
	
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	/**
	 * set the maximum of task
	 * @param maxTask ignored when less than 1
	 */
	public void setMaxTasks(int maxTask) {
		// The stored value is one less than the argument: setMaxTasks(3) stores 2, and
		// setMaxTasks(1) stores 0.
		if (maxTask >= 1) {
			DownloadConstants.maxTasks = maxTask - 1;
		}
	}

	public void setThreadCount(int threadCount) {
		// Zero or negative counts leave the current value unchanged.
		if (threadCount >= 1) {
			DownloadConstants.threadCount = threadCount;
		}
	}

	public void init() {
		createDownloadDir();
	}
	
	public String getDownloadPath() {
		return downloadPath;
	}
	
	public boolean isMobileAllowed() {
		return mobileAllowed;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}
}
