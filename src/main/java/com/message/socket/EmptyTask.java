/*
 * DelayedTask whose onExecute does nothing; CmdSender executes it with id 106 at the end of
 * disconnect.
 */
package com.message.socket;

import com.lanveria.common.DelayedTask;

class EmptyTask extends DelayedTask
{
  final CmdSender sender;

  EmptyTask(CmdSender socketImpl, int what, Object object)
  {
    super(what, object);
    this.sender = socketImpl;
  }

  @Override
  public void onExecute(int param, Object handler1)
  {
  }
}
