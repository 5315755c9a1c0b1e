/*
 * Shows the connection timeout message after a positive socket state change, with the state passed
 * in as mode. Modes 1 to 4 each fetch the same string, but only when isRapidRepeat reports no call
 * in the last 3000 ms. Each such check also restarts that timer, so repeated changes close
 * together stay silent. Any other mode leaves the message empty, so no toast appears.
 */
package com.message.socket;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class ConnectTask extends DelayedTask
{
  final CmdSender sender;
  private final int mode;

  ConnectTask(CmdSender socketImpl, int what, Object object, int mode)
  {
    super(what, object);
    this.sender = socketImpl;
    this.mode = mode;
  }

  @Override
  public void onExecute(int param, Object handler1)
  {
    String msg = "";
    switch (this.mode) {
    case 1:
      if (!CmdSender.isRapidRepeat()) {
        msg = LanveriaApp.getInstance().getString(
          R.string.comm_connect_timeout_msg);
      }
      break;
    case 2:
      if (!CmdSender.isRapidRepeat()) {
        msg = LanveriaApp.getInstance().getString(
          R.string.comm_connect_timeout_msg);
      }
      break;
    case 3:
      if (!CmdSender.isRapidRepeat()) {
        msg = LanveriaApp.getInstance().getString(
          R.string.comm_connect_timeout_msg);
      }
      break;
    case 4:
      if (!CmdSender.isRapidRepeat()) {
        msg = LanveriaApp.getInstance().getString(
          R.string.comm_connect_timeout_msg);
      }
    }if (msg.length() > 0)
      LanveriaApp.getInstance().showToast(msg);
  }
}
