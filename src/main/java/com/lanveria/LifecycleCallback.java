/*
 * Declares callbacks for destroy, pause and resume events.
 */
package com.lanveria;

public abstract interface LifecycleCallback
{
  public abstract void onDestroy();

  public abstract void onPause();

  public abstract void onResume();
}
