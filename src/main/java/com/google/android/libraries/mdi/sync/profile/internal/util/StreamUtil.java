/*
 * Closes a stream and turns a failure to close into a logged warning instead of an exception.
 */
package com.google.android.libraries.mdi.sync.profile.internal.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class StreamUtil {
  private static final String TAG = "StreamUtil";

  private StreamUtil() {}

  /** Closes the stream, logging rather than throwing a failure to close. */
  public static void safeClose(Closeable closeable) {
    try {
      closeable.close();
    } catch (IOException e) {
      Log.w(TAG, "Unable to close stream.", e);
    }
  }
}
