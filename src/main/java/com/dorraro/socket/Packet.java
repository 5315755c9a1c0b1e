/*
 * Pooled, growable byte buffer that builds outgoing packets and parses incoming ones. To send,
 * call initRequest, then the write methods, then encrypt, which may compress the body and stamps
 * the body length and a crypto result into the 13-byte header. For received data, validate
 * decrypts and, for some versions, inflates the body so the read methods can walk it from offset
 * 13. Reads never go past bodyLength; instead they log, set the error flag and return zero or
 * empty. obtain hands out a free instance from a static pool, and recycle marks it free again.
 */
package com.dorraro.socket;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ZipUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Packet {

	/**
	 * Number of valid bytes in a received packet; every read checks position against it.
	 */
	private int bodyLength;

	/**
	 * True while the Packet is handed out by obtain. recycle clears it through reset, which lets
	 * obtain return this object again.
	 */
	private boolean inUse;

	private boolean error;

	// 包头长度
	public static final int HEADER_SIZE = 13;

	// 每次加长
	public static final int BUFFER_STEP = 1024;

	// 最大buffer大小
	public static final int MAX_BUFFER_SIZE = 262144;

	// 字符串最大长度
	public static final int MAX_STRING_SIZE = 65536;

	private int position;// 当前偏移量

	private int cmd;

	private int sequence;

	/**
	 * Every Packet created stays in this list. obtain and recycle both synchronize on poolLock.
	 */
	private static ArrayList pool = new ArrayList();

	private static byte[] poolLock = new byte[0];

	public static final int DEFAULT_BUFFER_SIZE = 8192;

	public static final String EMPTY_STRING = "";

	private byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

	private boolean decrypted = false;

	public ByteCodec codec = new ByteCodec();

	/**
	 * setSequence writes the sequence into bytes 9 to 12, the last four bytes of the 13-byte
	 * header.
	 */
	public static final int SEQ_OFFSET = 9;

	/**
	 * Scratch values shared by several methods, so one Packet must not be used from two threads at
	 * once.
	 */
	private int tempInt;

	private byte[] tempBytes;

	private short tempShort;

	private long tempLong;

	private byte packetVersion;

	private byte subPacketVersion;

	/**
	 * Grows by the smallest multiple of 1024 that is at least arrayLength, and copies only the
	 * bytes before position; asking for 1500 adds 2048.
	 */
	private void expandBuffer(final int arrayLength) {
		int increaseLength = BUFFER_STEP;
		while (increaseLength < arrayLength) {
			increaseLength += BUFFER_STEP;
		}
		tempBytes = new byte[buffer.length + increaseLength];
		System.arraycopy(buffer, 0, tempBytes, 0, position);
		buffer = tempBytes;
		tempBytes = null;
	}

	/**
	 * 写入字节数组，以int的形式写入数组长度
	 * 
	 * @param array
	 *            实际写入的字节数组（不包括其本身的长度）
	 */
	private void writeBytes(final byte[] array) {
		writeInt(array.length);
		tempInt = array.length;
		// expandBuffer gets the whole array length, so there is enough room even when part of the
		// array would already fit.
		if (position + tempInt > buffer.length) {
			expandBuffer(tempInt);
		}
		System.arraycopy(array, 0, buffer, position, array.length);
		position += array.length;
	}

	private void logReadError() {
		AppLogger.logErrorWithStack(this, "error read packet "
				+ codec.toHex(buffer, 0, bodyLength));
	}

	/**
	 * 读取字节数组，数组长度为前置的4字节int
	 */
	private byte[] readByteArray() {
		int readLength;
		int readStart;
		byte[] result = null;
		if (position + 4 > bodyLength) {
			logReadError();
			error = true;
		} else {
			// codec.swapInt is applied to the four bytes at position before getInt reads them;
			// readInt and readShort use the same two steps.
			codec.swapInt(buffer, position);
			readLength = codec.getInt(buffer, position);
			position += 4;
			// A length of zero or less is logged and returns null without setting error, but
			// position has already moved past the length field. Lengths above 65536, or running
			// past bodyLength, set error.
			if (readLength < 1) {
				AppLogger.logErrorWithStack(this, "empty string");
			} else if (readLength > MAX_STRING_SIZE
					|| position + readLength > bodyLength) {
				logReadError();
				error = true;
			} else {
				readStart = position;
				result = new byte[readLength];
				position += readLength;
				System.arraycopy(buffer, readStart, result, 0, result.length);
			}

		}
		return result;
	}

	private Packet() {
		reset();
	}

	private void reset() {
		position = 0;
		bodyLength = 0;
		inUse = false;
		error = false;
		decrypted = false;
	}

	/**
	 * 在池中获取一个未使用的Packet
	 * 
	 * @return 未使用的Packet
	 */
	public static Packet obtain() {
		// Scans the pool in order for the first free Packet and resets it. If all are in use, a
		// new one is added, so the pool only grows.
		Packet p;
		synchronized (poolLock) {
			for (int i = 0; i < pool.size(); i++) {
				p = (Packet) pool.get(i);
				if (!p.inUse) {
					p.reset();
					p.inUse = true;
					return p;
				}
			}
			p = new Packet();
			pool.add(p);
			p.inUse = true;
			return p;
		}
	}

	/**
	 * 压缩包体 zip
	 */
	private void inflateBody() {
		// Replaces the body after the 13-byte header with ZipUtils.deflate of that body, written
		// as a four-byte length followed by the compressed bytes. An empty body is left unchanged.
		int compressLength = position - HEADER_SIZE;
		byte[] dataToCompress;
		byte[] compressedData;
		if (compressLength > 0) {
			dataToCompress = new byte[compressLength];
			System.arraycopy(buffer, HEADER_SIZE, dataToCompress, 0,
					dataToCompress.length);
			compressedData = ZipUtils.deflate(dataToCompress);
			position = HEADER_SIZE;
			writeBytes(compressedData);
		}
	}

	/**
	 * 解密并解压缩
	 */
	private void decompressPacket() {
		byte[] decompressedData;
		// When not yet decrypted, decrypt resets position to 13, so readByteArray reads the
		// length-prefixed compressed block at the start of the body.
		decrypt();
		decrypted = true;
		byte[] packet = readByteArray();
		if (packet != null) {
			// Inflated data larger than 262131 bytes (MAX_BUFFER_SIZE minus 13) sets error.
			// Otherwise it replaces the body from offset 13, and bodyLength becomes 13 plus its
			// size.
			decompressedData = ZipUtils.inflate(packet);
			if (decompressedData == null
					|| decompressedData.length > MAX_BUFFER_SIZE - HEADER_SIZE) {
				logReadError();
				error = true;
				return;
			}
			setBodyLength(decompressedData.length + HEADER_SIZE);// 设置包体长度
			System.arraycopy(decompressedData, 0, buffer, HEADER_SIZE,
					decompressedData.length);
			position = HEADER_SIZE;
		}
	}

	/**
	 * 写入8个字节 long
	 * 
	 * @param value
	 */
	public void writeInt64(final long value) {
		// Writes the low 32 bits and then the high 32 bits, each through writeInt; readInt64 reads
		// them back in that order. For example, 0x100000002 writes int 2 and then int 1.
		int h = 0;
		h = (int) value;
		int low, hi;

		low = h;
		hi = (int) (value >> 32);
		writeInt(low);
		writeInt(hi);
	}

	/**
	 * Only records cmd and sequence for getCmd and the log lines; nothing is written to the
	 * buffer.
	 */
	public void setHeader(final int cmd, final int sequence) {
		this.cmd = cmd;
		this.sequence = sequence;
	}

	public void setPacketVersion(final byte version) {
		this.packetVersion = version;
	}

	public void writeRawString(final String value) {
		tempBytes = null;
		try {
			if (value == null) {
				tempBytes = EMPTY_STRING.getBytes("utf-8");
			} else {
				tempBytes = value.getBytes("utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			AppLogger.logErrorException(this, e);
			return;
		}

		// Unlike writeString, this writes no length prefix and no trailing zero. A null value is
		// written as EMPTY_STRING.
		tempInt = tempBytes.length;
		if (position + tempInt > buffer.length) {
			expandBuffer(tempInt);
		}
		System.arraycopy(tempBytes, 0, buffer, position, tempBytes.length);
		position += tempBytes.length;
	}

	public void setSubPacketVersion(final byte version) {
		this.subPacketVersion = version;
	}

	/**
	 * Moves the first position bytes right by spaceLength and advances position, which opens room
	 * at the front for headers. The opened bytes keep their old contents.
	 */
	public void prependSpace(final int spaceLength) {
		if (spaceLength < 1) {
			return;
		}
		if (position + spaceLength > buffer.length) {
			expandBuffer(spaceLength);
		}
		// System.arraycopy handles overlapping source and target ranges as if it copied through a
		// temporary array.
		System.arraycopy(buffer, 0, buffer, spaceLength, position);
		position += spaceLength;
	}

	/**
	 * 设置包体长度 扩展buffer长度
	 * 
	 * @param bodyLength
	 */
	public void setBodyLength(final int bodyLength) {
		// Grows the buffer only when bodyLength exceeds its size; for example, a buffer of 8192
		// and a bodyLength of 9000 adds 1024.
		this.bodyLength = bodyLength;
		tempInt = this.bodyLength - buffer.length;
		if (tempInt > 0) {
			expandBuffer(tempInt);
		}
	}

	public void setSequence(final int sequence) {
		this.sequence = sequence;
		codec.putInt(this.sequence, buffer, SEQ_OFFSET);
		codec.swapInt(buffer, SEQ_OFFSET);
	}

	public int getLength() {
		return position;
	}

	/**
	 * Marks this Packet free under poolLock. The caller must stop using it afterwards, because
	 * obtain may hand it out again.
	 */
	public void recycle() {
		synchronized (poolLock) {
			reset();
		}
	}

	public boolean hasError() {
		return error;
	}

	/**
	 * 压缩（按版本）并加密
	 */
	public void encrypt() {
		// Bytes 4 and 5 hold the version pair set by initRequest, and version 2 with sub-version 4
		// gets its body compressed first. The body length (position minus 13) then goes into bytes
		// 6 and 7, byte 8 is zeroed, PacketCrypto.encrypt runs over bytes 13 up to position, and
		// its result is stored in byte 8.
		if (buffer[4] == 2 && buffer[5] == 4) {
			inflateBody();
		}
		codec.putShort(position - HEADER_SIZE, buffer, 6);
		codec.swapShort(buffer, 6);
		buffer[8] = 0;
		tempInt = PacketCrypto.encrypt(buffer, HEADER_SIZE, position,
				PacketCrypto.encodeTable);
		buffer[8] = (byte) tempInt;
	}

	/**
	 * @return the buffer
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	public void decrypt() {
		if (!decrypted) {
			// Works on bytes 13 up to buffer.length, using byte 8 as input. Callers set decrypted
			// afterwards so that a second call does nothing.
			PacketCrypto.decrypt(buffer, HEADER_SIZE, buffer.length, buffer[8],
					PacketCrypto.decodeTable);
			position = HEADER_SIZE;
		}
	}

	public void logCheckError() {
		AppLogger.logErrorWithStack(this, "error check packet "
				+ codec.toHex(buffer, 0, bodyLength));
	}

	public void logSend() {
		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.logDebugMessage(
					this,
					"send cmd=0x" + Integer.toHexString(this.cmd)
							+ " seq="
							+ Integer.toString(sequence)
							+ " length=" + Integer.toString(position));
			AppLogger.logDebugMessage(this, "send"
					+ codec.toHex(buffer, 0, position));
		}
	}

	public void logRecv() {
		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.logDebugMessage(
					this,
					"recv cmd=0x" + Integer.toHexString(this.cmd)
							+ " seq="
							+ Integer.toString(this.sequence)
							+ " length=" + Integer.toString(bodyLength));
			AppLogger.logDebugMessage(this, "recv"
					+ codec.toHex(buffer, 0, bodyLength));
		}
	}

	public int getCmd() {
		return cmd;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	/**
	 * Handles two compressed forms. The CURRENT version with sub-version 3 and cmd 0x4008 is
	 * decrypted and inflated here; version 2 with sub-version 4 goes through decompressPacket.
	 * Returns false only for a buffer shorter than 13 bytes or a failed first form; failures in
	 * decompressPacket set error but still return true, so check hasError as well.
	 */
	public boolean validate() {
		byte packetVersion, subPacketVersion;
		byte[] decompressedData;
		byte[] packetData = null;

		if (buffer.length < HEADER_SIZE)
			return false;

		packetVersion = buffer[4];

		subPacketVersion = buffer[5];

		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.enqueueInfo("SOCKET",
					"body lengthpacketVer" + packetVersion + "subPacketVer"
							+ subPacketVersion + "cmd" + cmd);
		}
		if (packetVersion == PacketVersions.CURRENT && subPacketVersion == 3
				&& cmd == 0x4008) {
			position = HEADER_SIZE;
			decrypt();
			decrypted = true;
			// 解压缩数据
			packetData = readByteArray();

			if (packetData == null) {
				return false;
			}
			if (LanveriaApp.getInstance().isDebugMode()) {
				AppLogger.enqueueInfo("SOCKET", "解压前长度" + packetData.length
						+ "buffer length" + buffer.length);
			}
			decompressedData = ZipUtils.inflate(packetData);
			if (decompressedData == null
					|| decompressedData.length > MAX_BUFFER_SIZE - HEADER_SIZE) {
				logReadError();
				error = true;
				return false;
			}
			if (LanveriaApp.getInstance().isDebugMode()) {
				AppLogger.enqueueInfo("SOCKET", "解压后" + decompressedData.length);
			}
			// 添加到buffer中
			if (buffer.length < decompressedData.length + HEADER_SIZE) {
				expandBuffer(decompressedData.length + HEADER_SIZE
						- buffer.length);
			}
			setBodyLength(decompressedData.length + HEADER_SIZE);// 设置包体长度
			position = HEADER_SIZE;
			System.arraycopy(decompressedData, 0, buffer, HEADER_SIZE,
					decompressedData.length);
		}
		if (packetVersion == 2 && subPacketVersion == 4) {
			decompressPacket();
		}
		return true;
	}

	public void initRequest(final int cmd, final int packetVesion,
			final int subPacketVersion) {
		this.cmd = cmd;
		position = HEADER_SIZE;
		// Header layout: bytes 0 and 1 are a fixed marker, 2 and 3 hold cmd, 4 the version and 5
		// the sub-version. Bytes 6 to 8 are filled by encrypt and 9 to 12 by setSequence, and
		// writing starts at offset 13.
		buffer[0] = 0x49;
		buffer[1] = 0x43;
		codec.putShort(cmd, buffer, 2);
		codec.swapShort(buffer, 2);
		buffer[4] = (byte) packetVesion;
		buffer[5] = (byte) subPacketVersion;
	}

	public void initResponse(final int cmd, final int packetVersion,
			final int subPacketVersion) {
		this.cmd = cmd;
		// Uses a different layout, with the marker at bytes 2 and 3, cmd at 6 and 7, and writing
		// from offset 9; signHeader works from the same offset 9.
		position = 9;
		buffer[2] = 0x42;
		buffer[3] = 0x59;
		buffer[4] = (byte) packetVersion;
		buffer[5] = (byte) subPacketVersion;
		codec.putShort(cmd, buffer, 6);
		codec.swapShort(buffer, 6);
	}

	public byte readByte() {
		if (position + 1 > bodyLength) {
			logReadError();
			error = true;
			return 0;
		} else {
			return buffer[position++];
		}
	}

	public int readInt() {
		if (position + 4 > bodyLength) {
			logReadError();
			error = true;
			return 0;
		} else {
			codec.swapInt(buffer, position);
			tempInt = codec.getInt(buffer, position);
			position += 4;
			return tempInt;
		}
	}

	public long readInt64() {
		long firstInt = 0;
		long secondInt = 0;

		if (position + 8 > bodyLength) {
			logReadError();
			error = true;
			return 0;
		} else {
			// The first word is masked to unsigned so that its sign bit cannot spill into the high
			// word: ints 0xFFFFFFFF and 0 give 4294967295, not -1.
			firstInt = readInt() & 0x00000000FFFFFFFFL;
			secondInt = readInt();
			tempLong = firstInt + (secondInt << 32);
			return tempLong;
		}
	}

	public short readShort() {
		if (position + 2 > bodyLength) {
			logReadError();
			error = true;
			return 0;
		} else {
			codec.swapShort(buffer, position);
			tempShort = codec.getShort(buffer, position);
			position += 2;
			return tempShort;
		}
	}

	public String readString() {
		String value = "";
		// The length includes a trailing zero byte, which is skipped: a length of 6 advances
		// position by 6 and decodes 5 bytes. A length below 1 is only logged and does not set
		// error.
		tempLong = readInt();
		if (tempLong < 1) {
			AppLogger.logErrorWithStack(this, "empty string");
		} else if (tempLong > Packet.MAX_STRING_SIZE
				|| position + tempLong > bodyLength) {
			logReadError();
			error = true;
		} else {
			try {
				tempInt = position;
				// 读取下一个字符串的位置
				position += (int) tempLong;
				value = new String(buffer, tempInt, (int) (tempLong - 1),
						"utf-8");
				return value;
			} catch (final UnsupportedEncodingException e) {

				AppLogger.logErrorException(this, e);
				logReadError();
				error = true;
				return "";
			} catch (final StringIndexOutOfBoundsException e) {
				AppLogger.logErrorException(this, e);
				logReadError();
				error = true;
				return "";
			}
		}
		return value;
	}

	public void signHeader() {
		// The stored length excludes the two length bytes themselves. Byte 8 is zeroed before
		// PacketCrypto.encrypt covers bytes 9 up to position, and then it receives the result.
		codec.putShort(position - 2, buffer, 0);
		codec.swapShort(buffer, 0);
		buffer[8] = 0;
		tempInt = PacketCrypto.encrypt(buffer, 9, position,
				PacketCrypto.encodeTable);
		buffer[8] = (byte) tempInt;
	}

	public void writeByte(final byte b) {
		if (position + 1 > buffer.length) {
			expandBuffer(1);
		}
		buffer[position++] = b;
	}

	public void writeInt(final int value) {
		if (position + 4 > buffer.length) {
			expandBuffer(4);
		}
		// putInt followed by swapInt at the same offset gives the byte order on the wire; readInt
		// applies swapInt again before getInt.
		codec.putInt(value, buffer, position);
		codec.swapInt(buffer, position);
		position += 4;
	}

	public void writeShort(final short value) {
		if (position + 2 > buffer.length) {
			expandBuffer(2);
		}
		codec.putShort(value, buffer, position);
		codec.swapShort(buffer, position);
		position += 2;
	}

	public void writeString(final String value) {
		tempBytes = null;
		try {
			if (value == null) {
				tempBytes = EMPTY_STRING.getBytes("utf-8");
			} else {
				tempBytes = value.getBytes("utf-8");
			}
		} catch (final UnsupportedEncodingException e) {
			AppLogger.logErrorException(this, e);
			return;
		}
		// The prefix is the byte count plus one for the zero terminator that readString expects,
		// so "ab" writes int 3, then 'a', 'b' and 0.
		writeInt(tempBytes.length + 1);
		tempInt = tempBytes.length + 1;
		if (position + tempInt > buffer.length) {
			expandBuffer(tempInt);
		}
		System.arraycopy(tempBytes, 0, buffer, position, tempBytes.length);
		position += tempBytes.length;
		buffer[position++] = 0;
	}
}
