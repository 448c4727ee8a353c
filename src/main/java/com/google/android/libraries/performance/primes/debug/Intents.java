/*
 * Builds an intent for the debug screen's action. setPackage limits it to components of the
 * calling context's own package, so another app's handler of that action is never chosen.
 */
package com.google.android.libraries.performance.primes.debug;

import android.content.Context;
import android.content.Intent;

/** The intent that opens the Primes event debug screen of this app. */
public final class Intents {
  static final String ACTION_PRIMES_EVENT_DEBUG =
      "com.google.android.libraries.performance.primes.debug.EVENT_DEBUG";

  private Intents() {}

  public static Intent createPrimesEventDebugActivityIntent(Context context) {
    return new Intent(ACTION_PRIMES_EVENT_DEBUG).setPackage(context.getPackageName());
  }
}
