/*
 * Sends client commands over a TcpTransport and routes incoming packets, acting as the transport's
 * listener. connect stores the user id and client type and opens the transport; sendLogin later
 * writes those stored values, so connect has to come first. Incoming packets go to
 * PacketDispatcher and are released back to the Packet pool right after dispatch. Socket state
 * changes are stored on the app object, and positive states schedule a ConnectTask that may show a
 * timeout toast.
 */
package com.message.socket;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.AppLogger;
import com.lanveria.message.UserInfo;

public class CmdSender
  implements CmdListener
{
  public static final long TIMEOUT_MS = 3000L;
  public static long lastCallTime = 0L;
  private TcpTransport socketImpl;
  private short clientType;
  private int userId;
  private PacketDispatcher packetDispatcher;

  public CmdSender()
  {
    LanveriaApp.getInstance().socketState = -1;
    this.socketImpl = new TcpTransport();
    this.socketImpl.setListener(this);
    this.packetDispatcher = new PacketDispatcher();
  }

  /**
   * Returns true when the previous call was within 3000 ms, and every call moves lastCallTime to
   * now. Calls at 0, 2000 and 4000 ms give false, true, true; a later one at 8000 ms is 4000 ms
   * after the last, so it gives false again.
   */
  public static boolean isRapidRepeat() {
    boolean isRapidCall = false;
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastCallTime > 3000L) {
      isRapidCall = false;
      lastCallTime = currentTime;
    } else {
      isRapidCall = true;
      lastCallTime = currentTime;
      AppLogger.enqueueDebug("CmdSender", "MultiConnectivity");
    }
    return isRapidCall;
  }

  @Override
  public void onPacketReceived(int cmd, Packet packet) {
    this.packetDispatcher.dispatch(packet, cmd);
    // Handlers must not keep the packet after dispatch returns, because release makes it available
    // to the next Packet.obtain.
    packet.release();
  }

  private void afterSend(Packet packet)
  {
  }

  public void connect(int userId, short sex) {
    this.userId = userId;
    this.clientType = sex;
    this.socketImpl.open();
  }

  @Override
  public void disconnect() {
    // Closes the transport but keeps the reference, unlike close, which also sets it to null so
    // that a later sendLogin only logs and returns.
    DismissTask dismissTask = new DismissTask(this, 122, 
      null);
    dismissTask.execute();
    if (this.socketImpl != null) {
      this.socketImpl.close();
    }
    UserInfo.getInstance().isOnline = false;

    EmptyTask emptyTask = new EmptyTask(this, 106, 
      null);
    emptyTask.execute();
  }

  @Override
  public void onCodeChanged(int code)
  {
  }

  @Override
  public void onSocketStateChanged(int state) {
    LanveriaApp.getInstance().socketState = state;
    if (state > 0) {
      ConnectTask connectTask = new ConnectTask(this, 11001, 
        null, state);
      connectTask.execute();
    }
  }

  @Override
  public void onTextReceived(String text)
  {
  }

  public void sendChat(String text, int userId) {
    Packet packet = Packet.obtain();
    packet.begin(CommandCode.CMD_CLIENT_CHAT, 2);
    packet.writeInt(UserInfo.getInstance().getMid());
    packet.writeInt(userId);
    packet.writeString(text);
    packet.finish();

    this.socketImpl.send(packet);
  }

  @Override
  public void sendLogin() {
    if (this.socketImpl == null) {
      AppLogger.logDebugMessage(this, "null socketImpl");
      return;
    }
    Packet packet = Packet.obtain();
    // Body is the stored user id as an int, then the client type as a short; with the 7-byte
    // header the packet ends at position 13.
    packet.begin(CommandCode.CMD_CLIENT_LOGIN, 2);
    packet.writeInt(this.userId);
    packet.writeShort(this.clientType);
    packet.finish();
    this.socketImpl.send(packet);
    afterSend(packet);
  }

  @Override
  public void onClosed()
  {
  }

  public void broadcastToAllUsers(String message)
  {
    Packet packet = Packet.obtain();
    packet.begin(CommandCode.CMD_CLIENT_BC_ALL_USERS, 2);
    packet.writeString(message);
    packet.finish();
    this.socketImpl.send(packet);
  }

  public void close() {
    if (this.socketImpl != null) {
      this.socketImpl.close();
      this.socketImpl = null;
    }
  }
}
