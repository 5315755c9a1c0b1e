/*
 * Owns one TCP connection and its two streams. openSocket creates and connects the socket,
 * sendBytes writes and flushes, readBytes fills an exact byte count, and closeSocket tears
 * everything down. An int of bit flags, guarded by flagLock, lets subclasses record states such as
 * ready, sending and closed with addFlag, removeFlag, hasFlag and clearFlags. openSocket must
 * succeed before the I/O methods are used: readBytes returns 0 while no input stream exists, and
 * sendBytes uses outStream directly. onDisconnected is an empty hook for subclasses.
 */
package com.dorraro.socket;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * <pre>
 * socket基类，建立与服务器的socket连接，收发字节
 * 
 * readBytes(final byte[] buffer, final int bufferLength, final int maxBytes, final int timeout) 从流中读取字节
 * sendBytes(final byte[] bytes, final int byteLength) 向流中写入字节并 flush
 * closeSocket() 关闭 inStream outStream socket
 * addFlag  removeFlag  hasFlag  状态位
 * isConnected socket是否处于连接状态
 * </pre>
 */
public class BaseSocket {

	/**
	 * Flag values are distinct powers of two, so several can be set at once; for example READY
	 * together with SENDING is 257.
	 */
	public static final int FLAG_READY = 1;

	public static final int FLAG_SENDING = 256;

	public static final int FLAG_CLOSED = 2;

	/**
	 * 状态位的同步锁
	 */
	private byte[] flagLock = new byte[0];

	/**
	 * These fields are volatile, so when closeSocket sets the socket and both streams back to
	 * null, any thread calling isConnected, sendBytes or readBytes sees the change.
	 */
	private volatile Socket socket = null;

	private volatile InputStream inStream = null;

	private volatile OutputStream outStream = null;

	/**
	 * Scratch counters used by readBytes; totalRead restarts at zero on every call.
	 */
	private int lastReadCount;

	private int totalRead;

	private int flags;

	/**
	 * Writes the first byteLength bytes and flushes at once. IOException goes to the caller,
	 * whereas openSocket and readBytes log errors and return a code.
	 */
	protected void sendBytes(final byte[] bytes, final int byteLength)
			throws IOException {
		outStream.write(bytes, 0, byteLength);
		outStream.flush();
	}

	/**
	 * 设置标志位
	 * 
	 * @param flag
	 */
	protected void addFlag(final int flag) {
		synchronized (flagLock) {
			flags |= flag;
		}
	}

	/**
	 * 移除标志位
	 * 
	 * @param flag
	 */
	protected void removeFlag(final int flag) {
		synchronized (flagLock) {
			flags &= ~flag;
		}
	}

	/**
	 * 获取标志位
	 * 
	 * @param flag
	 */
	protected boolean hasFlag(final int flag) {
		synchronized (flagLock) {
			// True if any bit of flag is set, so hasFlag(FLAG_READY | FLAG_CLOSED) is true when
			// only CLOSED is on.
			return (flags & flag) > 0;
		}
	}

	/**
	 * 建立socket连接
	 * 
	 * @param socketAddress
	 * @param port
	 * @param timeout
	 */
	protected boolean openSocket(final String socketAddress, final int port,
			final int timeout) {
		// Every exception type below is logged and turns rc to false. On failure, socket may
		// already hold the Socket created below, even though it never connected.
		boolean rc = true;
		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.logDebugMessage(this, "openSocket " + socketAddress + ":"
					+ port);
		}
		try {
			final InetSocketAddress socketAddressDst = new InetSocketAddress(
					socketAddress, port);
			socket = new Socket();
			// The timeout, in milliseconds, bounds only the connect call.
			socket.connect(socketAddressDst, timeout);
			// Disables Nagle's algorithm so small writes go out immediately, and delivers urgent
			// data inline with normal data.
			socket.setTcpNoDelay(true);
			socket.setOOBInline(true);

			// 关闭SO_LINGER，close时立即返回
			socket.setSoLinger(false, 0);

			// socket建立输入输出流
			inStream = socket.getInputStream();
			outStream = socket.getOutputStream();
		} catch (UnknownHostException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (NoRouteToHostException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (PortUnreachableException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (ConnectException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (SocketException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (SocketTimeoutException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		} catch (IOException e) {
			AppLogger.logErrorException(this, e);
			rc = false;
		}
		return rc;
	}

	protected void clearFlags() {
		synchronized (flagLock) {
			flags = 0;
		}
	}

	/**
	 * socket是否处于连接状态
	 */
	protected boolean isConnected() {
		boolean connect = false;
		try {
			if (socket != null) {
				// Synchronizes on the current socket object. The NullPointerException catch covers
				// socket turning null between the check and its use, for example when closeSocket
				// runs on another thread.
				synchronized (socket) {
					if (!socket.isClosed() && socket.isConnected()) {
						connect = true;
					}
				}
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		return connect;
	}

	protected void onDisconnected() {

	}

	protected void closeSocket() {
		// Teardown runs only when socket is non-null and has connected. In that case input is shut
		// down first, then both streams are closed, then the socket itself.
		AppLogger.logDebugMessage(this, "closeSocket");
		// 判断socket是否连接
		if (socket != null && socket.isConnected()) {
			// Each step has its own try, so a failure in one still lets the later closes run.
			try {
				// 关闭此套接字的输入流。从此套接字读取的任何数据将被确认为文件尾。
				AppLogger.logDebugMessage(this, "shutdownInput");
				socket.shutdownInput();
			} catch (SocketException e) {
				AppLogger.logErrorException(this, e);
			} catch (IOException e) {
				AppLogger.logErrorException(this, e);
			}

			// 关闭流
			if (inStream != null) {
				try {
					AppLogger.logDebugMessage(this, "inStream close");
					inStream.close();
				} catch (IOException e) {
					AppLogger.logErrorException(this, e);
				} finally {
					// The finally block clears the field even if close throws. After that,
					// readBytes returns 0 instead of touching a closed stream.
					inStream = null;
				}
			}
			if (outStream != null) {
				try {
					AppLogger.logDebugMessage(this, "outStream close");
					outStream.close();
				} catch (IOException e) {
					AppLogger.logErrorException(this, e);
				} finally {
					outStream = null;
				}
			}

			// 关闭Socket
			try {
				AppLogger.logDebugMessage(this, "sock close");
				socket.close();
			} catch (IOException e) {
				AppLogger.logErrorException(this, e);
			} finally {
				socket = null;
			}
		}
	}

	/***
	 * 从流中读取字节
	 * 
	 * @param buffer
	 *            byte[] 存储读取到的字节数据
	 * @param bufferLength
	 *            buffer中的写入起点
	 * @param maxBytes
	 *            需要读取的字节个数
	 * @param timeout
	 *            超时时间
	 * @return 1 读满, -1 流结束或出错, 0 未读取或超时
	 */
	protected int readBytes(final byte[] buffer, final int bufferLength,
			final int maxBytes, final int timeout) {

		// A SocketTimeoutException leaves the result at 0, while any other exception gives -1.
		// Bytes read before a timeout or error stay in buffer, but their count is not reported.
		int errorCode = 0;

		if (inStream == null) {
			return errorCode;
		}

		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.logDebugMessage(this, bufferLength + "-" + maxBytes);
		}

		try {
			totalRead = 0;
			// Loops because one read may return fewer bytes than requested. For example, maxBytes
			// 10 may arrive as 6 and then 4, stored at bufferLength+0 and then bufferLength+6.
			while (totalRead != maxBytes) {
				if (LanveriaApp.getInstance().isDebugMode()) {
					AppLogger.logDebugMessage(this, "start:"
							+ (totalRead + bufferLength) + " length:"
							+ (maxBytes - totalRead));
				}
				// The offset is the caller's start plus what has been read so far, and the length
				// asked for is only what is still missing.
				lastReadCount = inStream.read(buffer, totalRead + bufferLength,
						(maxBytes - totalRead));
				if (-1 == lastReadCount) {
					if (LanveriaApp.getInstance().isDebugMode()) {
						AppLogger.logDebugMessage(this, "readBytes -1");
					}
					return -1;
				}
				totalRead += lastReadCount;
			}

			if (LanveriaApp.getInstance().isDebugMode()) {
				AppLogger.logDebugMessage(this, "readBytes " + maxBytes);
			}
			errorCode = 1;
		} catch (SocketTimeoutException e) {
			AppLogger.logErrorException(this, e);
		} catch (IOException e) {
			AppLogger.logErrorException(this, e);
			errorCode = -1;
		} catch (Exception e) {
			errorCode = -1;
		}
		return errorCode;
	}

}
