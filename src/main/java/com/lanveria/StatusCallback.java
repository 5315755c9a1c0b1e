package com.lanveria;

/**
 * Declares callbacks for start and stop, a numbered status with text, and error, warning or plain
 * messages.
 */
public abstract interface StatusCallback
{
  public abstract void onError(String paramString);

  public abstract void onMessage(String paramString);

  public abstract void onStart();

  public abstract void onStatus(int paramInt, String paramString);

  public abstract void onStop();

  public abstract void onWarning(String paramString);
}
