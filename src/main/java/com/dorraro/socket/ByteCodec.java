/*
 * Reads and writes 16- and 32-bit values at a given buffer index, high byte first. The write and
 * read methods are plain aliases of put and get, and toHex and dump format bytes for logs.
 */
package com.dorraro.socket;

/**
 * 包内多字节数值的读写，网络字节序（高字节在前），与 ByteUtils、LengthHeaderFilter 一致。
 * put 写入的已是网络字节序，所以 swap 不再改动字节；get 按同一字节序读回。
 */
public class ByteCodec {

	public void putInt(final int value, final byte[] buffer, final int index) {
		// For example, 0x01020304 is written as 01 02 03 04.
		buffer[index] = (byte) (value >>> 24);
		buffer[index + 1] = (byte) (value >>> 16);
		buffer[index + 2] = (byte) (value >>> 8);
		buffer[index + 3] = (byte) value;
	}

	public void putShort(final int value, final byte[] buffer, final int index) {
		buffer[index] = (byte) (value >>> 8);
		buffer[index + 1] = (byte) value;
	}

	public void swapInt(final byte[] buffer, final int index) {
	}

	public void swapShort(final byte[] buffer, final int index) {
	}

	public int getInt(final byte[] buffer, final int index) {
		// Each byte is masked with 0xFF first, since a byte such as 0xFF would otherwise widen to
		// -1 and set all upper bits.
		return ((buffer[index] & 0xFF) << 24) | ((buffer[index + 1] & 0xFF) << 16)
				| ((buffer[index + 2] & 0xFF) << 8) | (buffer[index + 3] & 0xFF);
	}

	public short getShort(final byte[] buffer, final int index) {
		// The result is signed: bytes 0xFF 0xFE give -2, so callers wanting 0..65535 must mask
		// with 0xFFFF, as RoomSocket.readLoop does.
		return (short) (((buffer[index] & 0xFF) << 8) | (buffer[index + 1] & 0xFF));
	}

	public void writeInt16(final int value, final byte[] buffer, final int index) {
		putShort(value, buffer, index);
	}

	public void writeShort(final short value, final byte[] buffer, final int index) {
		putShort(value, buffer, index);
	}

	public void writeInt32(final int value, final byte[] buffer, final int index) {
		putInt(value, buffer, index);
	}

	public int readInt32(final byte[] buffer, final int index) {
		return getInt(buffer, index);
	}

	public short readShort(final byte[] buffer, final int index) {
		return getShort(buffer, index);
	}

	/**
	 * 十六进制，字节间以空格分隔，用于日志
	 */
	public String toHex(final byte[] buffer, final int offset, final int length) {
		final StringBuilder builder = new StringBuilder();
		// Stops at the end of the buffer even if length reaches past it; each byte is followed by
		// a space, so bytes 0x0A 0xFF give "0a ff ".
		for (int i = offset; i < offset + length && i < buffer.length; i++) {
			builder.append(String.format("%02x ", buffer[i] & 0xFF));
		}
		return builder.toString();
	}

	public String dump(final byte[] buffer, final int offset, final int length) {
		return toHex(buffer, offset, length);
	}
}
