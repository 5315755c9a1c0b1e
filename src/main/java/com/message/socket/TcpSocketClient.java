/*
 * Blocking TCP connection whose methods are protected for subclasses; onDisconnected is an empty
 * hook. connect opens the socket and its streams, and readBytes fills a buffer completely or
 * reports why it could not. write sends and flushes, and disconnect tears everything down and
 * nulls the fields. A separate bit set guarded by flagLock records state shared across threads.
 */
package com.message.socket;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.AppLogger;
import com.lanveria.common.TaskExecutor;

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

public class TcpSocketClient
{
  public static final int SOCKET_TIMEOUT_MS = 15000;
  public static final int MAX_RETRIES = 2;
  public static int connectRetries = 1;
  public static final int DEFAULT_PORT_FLAG = 256;
  private byte[] flagLock = new byte[0];

  private volatile Socket socket = null;
  private volatile InputStream inStream = null;
  private volatile OutputStream outStream = null;
  private int totalRead;
  private int lastRead;
  private int flags;

  protected boolean connect(String server, int port, int timeout)
  {
    boolean result = true;
    if (LanveriaApp.getInstance().isDebugMode()) {
      AppLogger.logDebugMessage(this, 
        "openSocket " + server + ":" + port);
    }

    // A null or empty server, or port 0, skips the attempt, runs NetworkErrorCallback through
    // TaskExecutor and returns false.
    if ((server == null) || ("".equals(server)) || (port == 0)) {
      TaskExecutor.runSyncTask(null, null, false, 
        new NetworkErrorCallback(this));
      return false;
    }
    // Each failure is logged and makes the result false. The narrower socket exceptions come
    // before SocketException and IOException because Java rejects a catch placed after one for its
    // superclass.
    try
    {
      InetSocketAddress socketAddress = new InetSocketAddress(
        server, port);

      this.socket = new Socket();
      // timeout limits only the connect; later reads use 15000 ms until readBytes sets its own
      // timeout. No-delay sends small packets at once, and OOB-inline keeps urgent data in the
      // normal stream.
      this.socket.connect(socketAddress, timeout);
      this.socket.setTcpNoDelay(true);
      this.socket.setOOBInline(true);
      this.socket.setSoLinger(false, 0);
      this.socket.setSoTimeout(15000);
      this.inStream = this.socket.getInputStream();
      this.outStream = this.socket.getOutputStream();
    }
    catch (UnknownHostException e)
    {
      AppLogger.logErrorException(this, e);
      result = false;
    }
    catch (NoRouteToHostException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    }
    catch (PortUnreachableException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    }
    catch (ConnectException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    }
    catch (SocketException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    } catch (SocketTimeoutException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    } catch (IOException e) {
      AppLogger.logErrorException(this, e);
      result = false;
    }

    return result;
  }

  /**
   * Returns 1 once exactly readSize bytes are stored at readOffset. It returns -1 on end of stream
   * or any error other than a timeout, and 0 when there is no stream or a read times out, which
   * can leave part of the range filled. The loop is needed because a request for 7 bytes may
   * arrive as 4 then 3; readSize 0 returns 1 at once.
   */
  protected int readBytes(byte[] buffer, int readOffset, int readSize, int timeout) {
    int result = 0;
    if (this.inStream == null) {
      return result;
    }
    if (LanveriaApp.getInstance().isDebugMode()) {
      AppLogger.logDebugMessage(this, String.valueOf(readOffset) + "-" + 
        readSize);
    }
    try
    {
      this.socket.setSoTimeout(timeout);
      this.totalRead = 0;
      while (this.totalRead != readSize) {
        if (LanveriaApp.getInstance().isDebugMode()) {
          AppLogger.logDebugMessage(this, "start:" + 
            (readOffset + this.totalRead) + " length:" + (
            readSize - this.totalRead));
        }
        this.lastRead = this.inStream.read(buffer, readOffset + 
          this.totalRead, readSize - this.totalRead);
        if (-1 == this.lastRead) {
          if (LanveriaApp.getInstance().isDebugMode()) {
            AppLogger.logDebugMessage(this, "readBytes -1");
          }
          result = -1;
          break;
        }
        this.totalRead += this.lastRead;
      }

      if (result != -1)
      {
        result = 1;
        if (LanveriaApp.getInstance().isDebugMode())
          AppLogger.logDebugMessage(this, "readBytes " + 
            readSize);
      }
    }
    catch (SocketTimeoutException e) {
      AppLogger.logErrorException(this, e);
    }
    catch (IOException e) {
      AppLogger.logErrorException(this, e);
      result = -1;
    } catch (Exception e) {
      result = -1;
    }

    return result;
  }

  protected void resetFlags() {
    synchronized (this.flagLock) {
      this.flags = 0;
    }
  }

  /**
   * The field is read again when taking the lock, and disconnect can set it to null in between;
   * the resulting NullPointerException is caught and reported as not connected.
   */
  protected boolean isConnected() {
    boolean result = false;
    try
    {
      if (this.socket != null) {
        synchronized (this.socket) {
          if ((!this.socket.isClosed()) && (this.socket.isConnected()))
          {
            result = true;
          }
        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return result;
  }

  protected void onDisconnected()
  {
  }

  /**
   * IOException goes to the caller here, unlike the other methods, which log it.
   */
  protected void write(byte[] byte1, int len) throws IOException {
    this.outStream.write(byte1, 0, len);
    this.outStream.flush();
  }

  /**
   * Each shutdown and close step has its own try, so one failure still lets the rest run; the
   * finally blocks null the fields, after which isConnected is false and readBytes returns 0.
   */
  protected void disconnect()
  {
    AppLogger.logDebugMessage(this, "closeSocket");

    if (this.socket == null) {
      return;
    }
    try
    {
      AppLogger.logDebugMessage(this, "shutdownInput");
      this.socket.shutdownInput();
    }
    catch (Exception ex) {
      AppLogger.logErrorException(this, ex);
    }
    try
    {
      AppLogger.logDebugMessage(this, "shutdownOutput");
      this.socket.shutdownOutput();
    } catch (Exception ex) {
      AppLogger.logErrorException(this, ex);
    }

    if (this.inStream != null) {
      try {
        AppLogger.logDebugMessage(this, "inStream close");
        this.inStream.close();
      } catch (IOException e) {
        AppLogger.logErrorException(this, e);
      } finally {
        this.inStream = null;
      }
    }
    if (this.outStream != null) {
      try {
        AppLogger.logDebugMessage(this, "outStream close");
        this.outStream.close();
      } catch (IOException e) {
        AppLogger.logErrorException(this, e);
      } finally {
        this.outStream = null;
      }
    }
    try
    {
      AppLogger.logDebugMessage(this, "sock close");
      this.socket.close();
    } catch (IOException e) {
      AppLogger.logErrorException(this, e);
    } finally {
      this.socket = null;
    }
  }

  protected void setFlag(int f) {
    synchronized (this.flagLock) {
      this.flags |= f;
    }
  }

  protected void clearFlag(int f) {
    synchronized (this.flagLock) {
      this.flags &= ~f;
    }
  }

  /**
   * True when any bit of f is set, not all of them: flags 0b01 with f 0b11 gives true.
   */
  protected boolean hasFlag(int f) {
    synchronized (this.flagLock) {
      return (this.flags & f) > 0;
    }
  }

}
