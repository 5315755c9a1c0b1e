/*
 * Supplies the two numbers a resumed download needs: the remote size, by an HTTP HEAD request, and
 * the number of bytes already in the temp file.
 */
package com.lanveria.entity.sound;

import android.content.Context;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：断点续传用的文件大小和起始位置
 */
public class DownloadHelper {

	/**
	 * 远程文件大小，取不到时返回 -1
	 */
	public int getContentLength(Context context, String url) {
		HttpURLConnection http = null;
		try {
			http = (HttpURLConnection) new URL(url).openConnection();
			http.setConnectTimeout(5000);
			http.setRequestMethod("HEAD");
			// getContentLength itself gives -1 when the server sends no length; context is not
			// used.
			return http.getContentLength();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (http != null)
				http.disconnect();
		}
	}

	/**
	 * 已下载到临时文件的字节数，从这里继续下载
	 */
	public int getStartPosition(File tempFile, String fileName, String url) {
		if (tempFile != null && tempFile.exists()) {
			// fileName and url are not read; with no temp file the download starts at byte 0.
			return (int) tempFile.length();
		}
		return 0;
	}
}
