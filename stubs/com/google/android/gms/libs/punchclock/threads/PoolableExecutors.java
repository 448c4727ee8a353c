// Stand-in for Play services' PoolableExecutors (com.google.android.gms.libs.punchclock.threads):
// makes the thread pools that Play services' code runs its work on.
package com.google.android.gms.libs.punchclock.threads;

import android.os.Process;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class PoolableExecutors {
  private static final Factory FACTORY = new Factory();

  private PoolableExecutors() {}

  public static Factory factory() {
    return FACTORY;
  }

  /** Makes pools whose daemon threads run at the given priority. */
  public static final class Factory {
    private Factory() {}

    public ScheduledExecutorService newScheduledThreadPool(
        int corePoolSize, ThreadPriority priority) {
      return Executors.newScheduledThreadPool(
          corePoolSize,
          runnable -> {
            Thread thread =
                new Thread(
                    () -> {
                      Process.setThreadPriority(priority.androidPriority);
                      runnable.run();
                    });
            thread.setDaemon(true);
            return thread;
          });
    }
  }
}
