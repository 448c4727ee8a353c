/*
 * Callback that Shutdown runs, outside its lock, when it shuts down.
 */
package com.google.android.libraries.performance.primes;

/** Told once, when Primes shuts down. */
public interface ShutdownListener {
  void onShutdown();
}
