package com.message.socket;

import android.os.Handler;
import android.os.Looper;

import com.lanveria.common.AppLogger;

import java.io.IOException;

/**
 * Connection to the message server. open() connects on its own thread, logs in through the
 * listener and then reads packets in the framing Packet defines: bytes 0-1 hold the length
 * (total minus 2), bytes 5-6 the command id. Each packet is handed to the listener on the main
 * thread, and the listener releases it.
 */
public class TcpTransport extends TcpSocketClient
{
  public static final int FLAG_READY = 1;
  public static final int FLAG_CLOSED = 2;
  /**
   * Address of the message server, filled from the config reply (PhpApi.fetchConfig). While it is
   * empty, connect fetches the config instead of connecting.
   */
  public static String serverHost = "";
  public static int serverPort = 0;
  private CmdListener listener;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void setListener(CmdListener listener) {
    this.listener = listener;
  }

  public void open() {
    resetFlags();
    Thread reader = new Thread(new Runnable() {
      @Override
      public void run() {
        connectAndRead();
      }
    }, "TcpTransport");
    reader.setDaemon(true);
    reader.start();
  }

  private void connectAndRead() {
    if (!connect(serverHost, serverPort, SOCKET_TIMEOUT_MS)) {
      if (!hasFlag(FLAG_CLOSED)) {
        this.listener.onSocketStateChanged(1);
      }
      return;
    }
    if (hasFlag(FLAG_CLOSED)) {
      disconnect();
      return;
    }
    setFlag(FLAG_READY);
    this.listener.onSocketStateChanged(0);
    this.listener.sendLogin();
    readPackets();
    clearFlag(FLAG_READY);
    if (!hasFlag(FLAG_CLOSED)) {
      this.listener.onSocketStateChanged(2);
      this.listener.disconnect();
    }
    this.listener.onClosed();
  }

  private void readPackets() {
    byte[] lengthBytes = new byte[2];
    while (hasFlag(FLAG_READY) && readBytes(lengthBytes, 0, 2, 0) == 1) {
      final Packet packet = Packet.obtain();
      int length = packet.codec.readShort(lengthBytes, 0) & 0xFFFF;
      packet.setPacketLength(length + 2);
      System.arraycopy(lengthBytes, 0, packet.getBuffer(), 0, 2);
      if (readBytes(packet.getBuffer(), 2, length, SOCKET_TIMEOUT_MS) != 1) {
        packet.release();
        return;
      }
      packet.logRecv();
      if (length + 2 < Packet.HEADER_SIZE) {
        packet.logCheckError();
        packet.release();
        continue;
      }
      final int cmd = packet.codec.readShort(packet.getBuffer(), 5) & 0xFFFF;
      packet.setCmd(cmd);
      this.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          TcpTransport.this.listener.onPacketReceived(cmd, packet);
        }
      });
    }
  }

  /**
   * Writes a finished packet and frees it. Nothing is sent while the connection is down.
   */
  public void send(Packet packet) {
    try {
      if (hasFlag(FLAG_READY)) {
        packet.logSend();
        write(packet.getBuffer(), packet.getLength());
      }
    } catch (IOException e) {
      AppLogger.logErrorException(this, e);
    } catch (NullPointerException e) {
      // The streams were closed by another thread.
      AppLogger.logErrorException(this, e);
    } finally {
      packet.release();
    }
  }

  public void close() {
    setFlag(FLAG_CLOSED);
    clearFlag(FLAG_READY);
    disconnect();
  }
}
