// Stand-in for the stitch library's thread utilities: runs work on the main (UI) thread.
package com.google.android.libraries.stitch.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
  private ThreadUtil() {}

  public static void postOnUiThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
