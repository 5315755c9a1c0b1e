package com.message.socket;

import com.message.socket.manager.ServerMessageManager;

/**
 * Routes incoming packets by command id: login failure and success, chat and speaker. Other ids
 * are dropped silently.
 */
public class PacketDispatcher
{
  private ServerMessageManager manager;

  public PacketDispatcher()
  {
    this.manager = new ServerMessageManager();
  }

  public void dispatch(Packet msg, int cmd) {
    switch (cmd)
    {
    case CommandCode.SERVER_CMD_LOGINERR:
      this.manager.processLoginFailed(msg);
      break;
    case CommandCode.SERVER_CMD_LOGINSUCCESS:
      this.manager.processLoginSuccess(msg);
      break;
    case CommandCode.CMD_CLIENT_CHAT:
      this.manager.processChatMessage(msg);
      break;
    case CommandCode.CMD_CLIENT_BC_ALL_USERS:
      this.manager.processSpeaker(msg);
    }
  }
}
