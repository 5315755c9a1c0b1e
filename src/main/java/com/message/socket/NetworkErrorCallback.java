/*
 * Run by TcpSocketClient.connect when the server is missing or the port is 0; it calls
 * PhpApi.fetchConfig in the background and does nothing on finish or cancel.
 */
package com.message.socket;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpApi;

class NetworkErrorCallback extends BackgroundTask
{
  final TcpSocketClient owner;

  NetworkErrorCallback(TcpSocketClient tcpSocketClient)
  {
    this.owner = tcpSocketClient;
  }

  @Override
  public void runInBackground()
  {
    PhpApi.fetchConfig();
  }

  @Override
  public void onFinished()
  {
  }

  @Override
  public void onCancelled()
  {
  }
}
