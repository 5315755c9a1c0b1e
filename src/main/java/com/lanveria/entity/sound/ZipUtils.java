/*
 * Extracts every entry of a zip file under a target directory, creating directories as needed and
 * copying file data through an 8 KB buffer. Entries that would resolve outside the directory are
 * skipped. Errors inside the extraction are reported through the handler and a false result rather
 * than thrown.
 */
package com.lanveria.entity.sound;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 功能：解压音频包
 */
public class ZipUtils {

	/**
	 * 解压 zipPath 到 destDir；出错时给 handler 发 35 并返回 false
	 */
	public static boolean unzip(Handler handler, String zipPath, String destDir) throws Exception {
		File dest = new File(destDir);
		// The trailing separator makes the prefix check exact: with destRoot /a/b/, an entry
		// resolving to /a/bc/x does not pass.
		String destRoot = dest.getCanonicalPath() + File.separator;
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(new FileInputStream(zipPath));
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File out = new File(dest, entry.getName());
				// 不解压到目标目录之外
				if (!out.getCanonicalPath().startsWith(destRoot))
					continue;
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// An archive may list a file before its directory entry, so the parent directories
				// are created here too.
				out.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(out);
				try {
					int n;
					// zin.read returns -1 at the end of the current entry, not of the whole
					// archive, so each file gets only its own bytes.
					while ((n = zin.read(buffer)) > 0) {
						fos.write(buffer, 0, n);
					}
				} finally {
					fos.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null)
				handler.sendEmptyMessage(35);
			return false;
		} finally {
			if (zin != null)
				zin.close();
		}
	}
}
