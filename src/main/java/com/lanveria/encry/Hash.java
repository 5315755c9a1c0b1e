/*
 * Streams the app's own package file in 8 KB chunks through MessageDigest and formats the digest
 * as lowercase hex; any failure to open or read gives null.
 */
package com.lanveria.encry;

import com.lanveria.common.LanveriaApp;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of the installed package file (binHash), or null when it cannot be read.
 */
public class Hash {

	public String giveHash() {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(LanveriaApp.getInstance().getPackageCodePath());
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				md.update(buffer, 0, count);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : md.digest()) {
				// Masking makes the byte non-negative, e.g. -1 becomes 255 and prints as ff; 16
				// digest bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		} finally {
			// The stream is closed whether hashing succeeded or not; a failure while closing is
			// ignored.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
