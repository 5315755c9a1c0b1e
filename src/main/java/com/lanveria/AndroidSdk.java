/*
 * Reads the platform API level once and caches it, then answers whether it is above 4 or above 7.
 */
package com.lanveria;

import android.os.Build;

public class AndroidSdk
{
  private static int sdkVersion = 0;

  private static int getSdkVersion()
  {
    if (sdkVersion == 0)
      sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    return sdkVersion;
  }

  public static boolean isEclairOrLater()
  {
    return getSdkVersion() > 4;
  }

  public static boolean isFroyoOrLater()
  {
    return getSdkVersion() > 7;
  }
}
