// Stand-in for Play services' PlatformVersion (com.google.android.gms.common.util): the device's
// Android release.
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
  private PlatformVersion() {}

  /** Android 10 (API 29) or later. */
  public static boolean isAtLeastQ() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }
}
