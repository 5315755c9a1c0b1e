/*
 * Packet filter that writes big-endian length fields into the front of a packet buffer, which must
 * already start with getHeaderLength bytes of room. The first packet after construction or
 * resetFirstPacket also gets the app's first-packet header copied in, with the header code written
 * at offset 13 of that header. Every later packet gets only the two-byte total length.
 * getHeaderLength follows the same firstPacket flag, so it must be called before filter for the
 * same packet.
 */
package com.dorraro.socket;

import com.lanveria.common.LanveriaApp;

/**
 * 给包体添加两字节的包长度，首包前还会写入附加头
 */
public class LengthHeaderFilter implements PacketFilter {

	private byte[] headerBytes;

	private static final int LENGTH_FIELD_SIZE = 2;

	private boolean firstPacket;

	final RoomSocket roomSocket;

	public LengthHeaderFilter(RoomSocket roomSocket) {
		this.roomSocket = roomSocket;
		headerBytes = new byte[LENGTH_FIELD_SIZE];
		this.firstPacket = true;
	}

	@Override
	public void filter(Packet packet) {
		byte[] buffer = packet.getBuffer();
		int bufferLen = packet.getLength();
		if (this.firstPacket) {
			byte[] newArray = LanveriaApp.getInstance().getFirstPacketHeader();
			ByteUtils.writeShort(newArray, 13, (short) LanveriaApp.getInstance().getHeaderCode());
			this.firstPacket = false;
			System.arraycopy(newArray, 0, buffer, 0, newArray.length);
			// With header length H and total length N: the header's first two bytes are
			// overwritten with N, and bytes H..H+1 hold N-H-2. For example, N=100 and H=20 give
			// 100 at offset 0 and 78 at offset 20.
			int b = bufferLen - newArray.length - LENGTH_FIELD_SIZE;
			writeLength(buffer, newArray.length, b);
			writeLength(buffer, 0, bufferLen);
		} else {
			writeLength(buffer, 0, bufferLen);
		}
	}

	public void writeLength(byte[] buffer, int index, int len) {
		short s = (short) len;
		buffer[index + 0] = (byte) ((s >>> 8) & 0xFF);
		buffer[index + 1] = (byte) ((s >>> 0) & 0xFF);
	}

	@Override
	public byte[] getHeaderBytes() {
		return headerBytes;
	}

	@Override
	public void release() {
		;
	}

	@Override
	public int getHeaderLength() {
		int length = LENGTH_FIELD_SIZE;
		if (firstPacket) {
			byte[] bytes = LanveriaApp.getInstance().getFirstPacketHeader();
			if (bytes != null && bytes.length > 0) {
				length += bytes.length;
			}
		}
		return length;
	}

	public void resetFirstPacket() {

		firstPacket = true;
	}
}
