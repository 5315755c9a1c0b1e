/*
 * Android service that owns the CmdSender shared through a static field. onCreate replaces that
 * field with a new sender and connects it with the current user's mid and client type 0, and
 * onDestroy closes it. onBind returns null, so clients that bind get no binder.
 */
package com.message.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanveria.common.AppLogger;
import com.lanveria.message.UserInfo;

public class Msg_SocketService extends Service
{
  private static Msg_SocketService instance;
  private static CmdSender sender = null;
  private final String TAG = "Service---->";
  private final IBinder binder = new ServiceBinder(this);

  /**
   * Creates a sender lazily when none exists, but does not connect it; only onCreate calls
   * connect.
   */
  public static CmdSender getSender() {
    if (sender == null) {
      sender = new CmdSender();
    }
    return sender;
  }

  @Override
  public IBinder onBind(Intent intent) {
    AppLogger.enqueueInfo("Service---->", "onBind");
    return null;
  }

  @Override
  public void onCreate()
  {
    sender = new CmdSender();
    AppLogger.enqueueInfo("Service---->", "onCreate");
    sender.connect(UserInfo.getInstance().getMid(), (short)0);
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    AppLogger.enqueueInfo("Service---->", "onDestroy");
    sender.close();
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    AppLogger.enqueueInfo("Service---->", "onStart");
    super.onStart(intent, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLogger.enqueueInfo("Service---->", "onStartCommand");
    return super.onStartCommand(intent, flags, startId);
  }
}
