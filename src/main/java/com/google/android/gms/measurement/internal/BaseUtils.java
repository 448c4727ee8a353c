/*
 * Small checks on where code runs: whether the context's package is Play services itself, in an
 * instance form and a static form, and whether the current thread's looper is the main looper.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Looper;

/** Where the code runs: in the app (client side) or in Play services (package side). */
class BaseUtils {
  static final String GMS_PACKAGE_NAME = "com.google.android.gms";

  private final Context context;

  BaseUtils(Context context) {
    this.context = context;
  }

  /** The package side is measurement running inside Play services on behalf of other apps. */
  boolean isPackageSide() {
    return GMS_PACKAGE_NAME.equals(context.getPackageName());
  }

  boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  static boolean isPackageSide(Context context) {
    return GMS_PACKAGE_NAME.equals(context.getPackageName());
  }
}
