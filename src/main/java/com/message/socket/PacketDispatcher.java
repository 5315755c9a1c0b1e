package com.message.socket;

import com.message.socket.manager.ServerMessageManager;

/**
 * Routes incoming packets by command id. Ids other than 514, 513, 259 and 260 are dropped
 * silently.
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
    case 514:
      this.manager.processLoginFailed(msg);
      break;
    case 513:
      this.manager.processLoginSuccess(msg);
      break;
    case 259:
      this.manager.processChatMessage(msg);
      break;
    case 260:
      this.manager.processSpeaker(msg);
    }
  }
}
