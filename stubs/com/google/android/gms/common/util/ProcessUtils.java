// Stand-in for Play services' ProcessUtils (com.google.android.gms.common.util): the name of this
// process.
package com.google.android.gms.common.util;

import android.app.Application;

public final class ProcessUtils {
  private ProcessUtils() {}

  public static String getMyProcessName() {
    // This needs API 28; Play services reads the process's cmdline file instead.
    return Application.getProcessName();
  }
}
