// Stand-in for the Primes core library's shutdown flag: there is no server-side kill switch
// here, so each instance starts running and shuts down only when told to.
package com.google.android.libraries.performance.primes.flags;

import com.google.android.libraries.performance.primes.Shutdown;

public final class PrimesShutdown {
  private PrimesShutdown() {}

  public static Shutdown createInstance() {
    return new Shutdown();
  }
}
