// Stand-in for the stitch library's thread utilities: runs work on the main (UI) thread.
package com.google.android.libraries.stitch.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
  private static Handler uiHandler;

  private ThreadUtil() {}

  public static synchronized void postOnUiThread(Runnable runnable) {
    if (uiHandler == null) {
      uiHandler = new Handler(Looper.getMainLooper());
    }
    uiHandler.post(runnable);
  }
}
