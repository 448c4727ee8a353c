// Stand-in for tiktok's trace propagation. There are no traces here, so a wrapped runnable is the
// runnable itself.
package com.google.apps.tiktok.tracing;

public final class TracePropagation {
  private TracePropagation() {}

  public static Runnable propagateRunnable(Runnable runnable) {
    return runnable;
  }
}
