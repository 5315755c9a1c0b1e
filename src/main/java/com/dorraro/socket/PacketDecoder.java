/*
 * Pass-through helpers for fields read from a packet: each logs the value as a debug object under
 * its source and returns it. Named variants only route to the byte, int or long form, so their
 * result depends only on the argument type.
 */
package com.dorraro.socket;

import com.lanveria.common.AppLogger;

/**
 * 包字段读出后的取值：调试时记下字段值，返回值本身。无符号字节转为 0..255，decodeSigned 保留符号。
 */
public final class PacketDecoder {

	private PacketDecoder() {
	}

	private static void log(final Object source, final Object value) {
		AppLogger.logDebugObjects(source, value);
	}

	public static int decode(final Object source, final byte value) {
		log(source, value);
		// Byte fields become unsigned: 0xF0, which is -16 as a Java byte, returns 240.
		return value & 0xFF;
	}

	public static int decode(final Object source, final int value) {
		log(source, value);
		return value;
	}

	public static long decode(final Object source, final long value) {
		log(source, value);
		return value;
	}

	public static int decodeSigned(final Object source, final byte value) {
		log(source, value);
		// Keeps the sign: the same 0xF0 byte returns -16.
		return value;
	}

	public static int decodeSigned(final Object source, final short value) {
		log(source, value);
		return value;
	}

	/**
	 * Despite the name, the short is sign-extended, not made unsigned.
	 */
	public static int decodeShort(final Object source, final short value) {
		log(source, value);
		return value;
	}

	public static String decodeString(final Object source, final String value) {
		log(source, value);
		return value;
	}

	public static int decodeByte(final Object source, final byte value) {
		return decode(source, value);
	}

	/**
	 * The byte overload goes through the unsigned byte path, unlike decodeInt with an int.
	 */
	public static int decodeInt(final Object source, final byte value) {
		return decode(source, value);
	}

	public static int decodeInt(final Object source, final int value) {
		return decode(source, value);
	}

	public static long decodeLong(final Object source, final long value) {
		return decode(source, value);
	}

	public static long decodeInt64(final Object source, final long value) {
		return decode(source, value);
	}

	public static int decodeSeatId(final Object source, final byte value) {
		return decode(source, value);
	}

	public static int decodeSeatId(final Object source, final int value) {
		return decode(source, value);
	}

	public static int decodeErrorCode(final Object source, final int value) {
		return decode(source, value);
	}
}
