/*
 * A filter reserves getHeaderLength bytes before the packet, then fills them.
 */
package com.dorraro.socket;

/**
 * 发送前对包的再加工（如代理连接时加长度头），由 RoomSocket 在加密后调用
 */
public interface PacketFilter {

	void filter(Packet packet);

	byte[] getHeaderBytes();

	void release();

	int getHeaderLength();
}
