package com.message.socket;

/**
 * Callbacks from a TcpTransport to its owner. sendLogin is called once the connection is up;
 * onSocketStateChanged gets 0 when connected, 1 when the connection cannot be made and 2 when an
 * open connection is lost, which is then also reported through disconnect. onClosed comes last,
 * whenever the connection ends.
 */
public interface CmdListener
{
  void onPacketReceived(int cmd, Packet packet);

  void disconnect();

  void onCodeChanged(int code);

  void onSocketStateChanged(int state);

  void onTextReceived(String text);

  void sendLogin();

  void onClosed();
}
