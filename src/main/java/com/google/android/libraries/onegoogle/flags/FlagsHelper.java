/*
 * Reads a flag through its supplier; when reading throws a runtime exception, the default is
 * logged as a warning and returned instead of failing the caller.
 */
package com.google.android.libraries.onegoogle.flags;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Supplier;

/** Reads a flag, answering its default when the flag can't be read. */
final class FlagsHelper {
  private static final String TAG = "OneGoogle";

  private FlagsHelper() {}

  static <T> T getFlagOrDefault(Context context, Supplier<T> flag, T defaultValue) {
    try {
      return flag.get();
    } catch (RuntimeException e) {
      Log.w(TAG, "Unable to read flag, using its default " + defaultValue, e);
      return defaultValue;
    }
  }
}
