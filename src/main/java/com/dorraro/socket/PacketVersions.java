/*
 * Mutable statics read by RoomSocket each time a request header is built.
 */
package com.dorraro.socket;

/**
 * 包头第4、5字节的版本号，登录服务器配置（ver、subver）可改写
 */
public class PacketVersions {

	/** 服务端发来的压缩房间信息包（0x4008）的主版本 */
	public static final int CURRENT = 2;

	public static int version = 2;

	public static int subVersion = 2;
}
