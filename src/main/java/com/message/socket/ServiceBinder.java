package com.message.socket;

import android.os.Binder;

/**
 * Binder of Msg_SocketService; it holds the service it was made for.
 */
public class ServiceBinder extends Binder
{
  private final Msg_SocketService service;

  public ServiceBinder(Msg_SocketService service)
  {
    this.service = service;
  }
}
