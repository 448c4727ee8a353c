// Stand-in for Play services' PeriodicRestartLock (com.google.android.gms.libs.locks): keeps Play
// services' process from its periodic restart while held. Each acquisition counts until closed.
package com.google.android.gms.libs.locks;

public class PeriodicRestartLock {
  private int held;

  /** Whether any acquisition is still open. */
  public synchronized boolean isHeld() {
    return held > 0;
  }

  private synchronized void acquire() {
    held++;
  }

  private synchronized void release() {
    held--;
  }

  /** One acquisition of the lock, released by close. */
  public static final class Acquisition implements AutoCloseable {
    private PeriodicRestartLock lock;

    private Acquisition(PeriodicRestartLock lock) {
      this.lock = lock;
      lock.acquire();
    }

    /** An acquisition of the lock when enabled and given, else null. */
    public static Acquisition preventPeriodicRestartIfEnabled(
        boolean enabled, PeriodicRestartLock lock) {
      return enabled && lock != null ? new Acquisition(lock) : null;
    }

    @Override
    public void close() {
      if (lock != null) {
        lock.release();
        lock = null;
      }
    }
  }
}
