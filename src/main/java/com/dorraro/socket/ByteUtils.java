/*
 * Static byte helpers: a two-byte big-endian short writer, UTF-8 conversion, a cut at the first
 * semicolon, and a comma-separated hex dump.
 */
package com.dorraro.socket;

public final class ByteUtils {
	public static void writeShort(final byte[] buffer, final int index,
			final short value) {
		// High byte first: 0x1234 at index 0 gives buffer[0]=0x12 and buffer[1]=0x34.
		buffer[index] = (byte) ((value >>> 8) & 0xFF);
		buffer[index + 1] = (byte) ((value >>> 0) & 0xFF);
	}

	/**
	 * 字符串编码为utf-8
	 * 
	 * @param value
	 *            待转换编码的字符串
	 * @return utf-8编码的字节数组
	 */
	public static byte[] toUtf8Bytes(final String value) {
		byte[] result;
		try {
			result = (value == null) ? null : value.getBytes("UTF-8");
		} catch (Exception e) {
			try {
				result = (value == null) ? null : value.getBytes("utf-8");
			} catch (final Exception e1) {
				result = (value == null) ? null : value.getBytes();
			}
		}
		return result;
	}

	public static String cutAtSemicolon(final String value) {
		if (value == null) {
			return null;
		}
		final int index = value.indexOf(";");
		return (index == -1) ? value : value.substring(0, index);
	}

	public static void writeLengthPrefix(final byte[] data) {
		// Stores the array's own total length in its first two bytes, high byte first. Only the
		// low 16 bits are kept, and the array needs at least two bytes.
		final short s = (short) data.length;
		data[0] = (byte) ((s >>> 8) & 0xFF);
		data[1] = (byte) ((s >>> 0) & 0xFF);
	}

	public static String toHexString(final byte[] data) {
		if (data == null) {
			return null;
		}
		String result = "";
		for (int i = 0; i < data.length; i++) {
			// Each byte is printed unsigned and unpadded, followed by a comma: {0x0A, 0xFF} gives
			// "a,ff,".
			result += Integer.toHexString((data[i] & 0xFF))+",";
		}
		return result;
	}
}
