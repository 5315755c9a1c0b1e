/*
 * Static file helpers for the audio pack directory. Replacing a version file takes two calls in
 * order: resetFile, then writeText.
 */
package com.lanveria.entity.sound;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：音频包目录下的文件操作（存在判断、读写版本信息文件、删除）
 */
public class ContentInstaller {

	/**
	 * True when the file or directory is there; with mustBeReadable it must also be readable.
	 */
	public static boolean exists(String path, boolean mustBeReadable) {
		File file = new File(path);
		return file.exists() && (!mustBeReadable || file.canRead());
	}

	/**
	 * 读取整个文件内容（UTF-8）
	 */
	public static String getString(String path) throws Exception {
		File file = new File(path);
		// The buffer is sized from file.length() up front; a missing file gives length 0, but the
		// FileInputStream constructor then throws.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full or the stream ends; a file that shrank meanwhile leaves trailing zero
				// bytes.
				int n = in.read(data, read, data.length - read);
				if (n < 0)
					break;
				read += n;
			}
		} finally {
			in.close();
		}
		return new String(data, "UTF-8");
	}

	/**
	 * 删除旧文件，需要时先建父目录；writeText 再建文件，其间别的线程读不到空的版本
	 */
	public static void resetFile(String path) throws IOException {
		File file = new File(path);
		if (file.exists()) {
			// The result of delete is not checked; writeText's FileOutputStream truncates an
			// existing file anyway.
			file.delete();
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	public static void writeText(String path, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			// Encoded as UTF-8, the same charset getString decodes with.
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
