/*
 * Mutable package-wide defaults, overwritten at runtime by the DownloadConfig setters.
 */
package com.ixnonex.tvpay.common.download;

class DownloadConstants {
	public static int maxTasks = 2;
	public static int threadCount = 1;
	public static String baseDirectory = "/sdcard/acme";
}
