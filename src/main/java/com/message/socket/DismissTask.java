/*
 * Closes the app's progress dialog when executed; CmdSender runs it with id 122 at the start of
 * disconnect.
 */
package com.message.socket;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;

class DismissTask extends DelayedTask
{
  final CmdSender sender;

  DismissTask(CmdSender socketImpl, int what, Object object)
  {
    super(what, object);
    this.sender = socketImpl;
  }

  @Override
  public void onExecute(int param, Object handler1)
  {
    LanveriaApp.getInstance().dismissProgressDialog();
  }
}
