/*
 * Runs a task after a delay. A Handler on the main looper times the delay, and when it ends the
 * main thread hands run to the Scion's worker. One posted Runnable instance is reused, so cancel
 * and rescheduling remove exactly the pending post.
 */
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Runs {@link #run} on the worker once a delay has passed. Scheduling again restarts the delay;
 * cancel drops it.
 */
abstract class DelayedRunnable {
  private final Scion scion;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable postedRunnable;

  DelayedRunnable(Scion scion) {
    Preconditions.checkNotNull(scion);
    this.scion = scion;
    this.postedRunnable =
        () -> {
          scion.getScheduler().runOnWorker(DelayedRunnable.this::run);
        };
  }

  public abstract void run();

  public void schedule(long delayMillis) {
    cancel();
    // A negative delay only cancels.
    if (delayMillis >= 0) {
      if (!handler.postDelayed(postedRunnable, delayMillis)) {
        scion.getMonitor().error().log("Failed to schedule delayed post. time", delayMillis);
      }
    }
  }

  public void cancel() {
    handler.removeCallbacks(postedRunnable);
  }
}
