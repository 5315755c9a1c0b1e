/*
 * Helpers for a file name taken from a path, the current clock time, and byte counts as short
 * readable sizes. formatSize walks its units from largest to smallest and hands the first that
 * fits to formatUnit, which does the division and the text.
 */
package com.lanveria.entity.sound;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	private static final long KB_SIZE = 1024L;
	private static final long MB_SIZE = 1048576L;
	private static final long GB_SIZE = 1073741824L;
	private static final long TB_SIZE = 1099511627776L;

	/**
	 * Divides as double and prints one decimal place, so 1536 with unit 1024 and "K" gives "1.5K".
	 * A unit of 1 leaves the size undivided.
	 */
	private static String formatUnit(long size, long unit,
			String suffix) {
		String formatted = String.format("%.1f%s",
				new Object[] { Double.valueOf(unit > 1L ? (double) size
						/ unit : size),
						suffix });
		return formatted;
	}

	/**
	 * Returns the text after the last "/". With no slash, lastIndexOf gives -1, so the whole path
	 * comes back. A trailing slash gives "", and a null or empty path gives null.
	 */
	public static String getFileName(String path) {
		String fileName;
		if ((path == null) || (path.length() <= 0)) {
			fileName = null;
		} else {
			String separator = "/";
			fileName = path.substring(1 + path.lastIndexOf(separator),
					path.length());
		}
		return fileName;
	}

	public static String getCurrentTime() {
		// Uses a 24-hour pattern in the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		return format.format(date);
	}

	public static String formatSize(long size) {
		String result = null;
		long[] units = { TB_SIZE, GB_SIZE, MB_SIZE, KB_SIZE, 1L};
		String[] suffixes = { "T", "G", "M", "K", "B" };
		// Zero and negative sizes throw. Any size of 1 or more reaches the unit 1 entry at the
		// latest, so the result is never null.
		if (size < 1L) {
			throw new IllegalArgumentException("Invalid file size: "
					+ size);
		}
		// the first (largest) unit below the size wins
		for (int i = 0;; i++) {
			int count = units.length;
			if (i >= count)
				break;
			long unit = units[i];
			// A size equal to a unit above 1 falls through to the next smaller one, so 1024 gives
			// "1024.0B" while 1025 gives "1.0K".
			if (size <= unit && unit > 1L)
				continue;
			String formatted = formatUnit(size, unit, suffixes[i]);
			result = formatted;
			break;
		}
		return result;
	}
}
