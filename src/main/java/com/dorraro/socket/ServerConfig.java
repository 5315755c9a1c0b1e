/*
 * Process-wide mutable settings for the backend server: host, port and mode behind setters and
 * getters, plus public static type, slot and domain fields that are read and written directly.
 * PacketDispatcher, for one, resets type to 0.
 */
package com.dorraro.socket;

/**
 * 后台服务器地址配置
 * 
 */
public class ServerConfig {

	public static int type = 0;

	private static String serverHost = "203.0.113.10";

	private static int serverPort = 14000;

	private static int serverMode = 0;

	public static void setServerHost(final String host) {
		serverHost = host;
	}

	public static void setServerMode(final int mode) {
		serverMode = mode;
	}

	public static void setServerPort(final int port) {
		serverPort = port;
	}

	public static int getServerMode() {
		return serverMode;
	}

	public static String getServerHost() {
		return serverHost;
	}

	public static int getServerPort() {
		return serverPort;
	}

	public static int serverSlot;

	public static String serverDomain;

}
