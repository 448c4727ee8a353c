// Stand-in for Play services' thread Propagation (com.google.android.gms.libs.punchclock.threads):
// no context is carried across threads here, so each task is handed back as it is.
package com.google.android.gms.libs.punchclock.threads;

import java.util.concurrent.Callable;

public class Propagation {
  private static final Propagation INSTANCE = new Propagation();

  public static Propagation getInstance() {
    return INSTANCE;
  }

  public Runnable propagateRunnable(Runnable runnable) {
    return runnable;
  }

  public <V> Callable<V> propagateCallable(Callable<V> callable) {
    return callable;
  }
}
