/*
 * Builds the single background thread on which Primes schedules its work. It also attaches a
 * logging callback to futures whose result no caller reads, so their failures reach the log
 * instead of going unseen.
 */
package com.google.android.libraries.performance.primes;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/** Primes' background executor, and the handling of the futures that its work returns. */
public final class PrimesExecutors {
  private static final String TAG = "Primes";

  private PrimesExecutors() {}

  /** One daemon thread for Primes' background work. */
  static ListeningScheduledExecutorService newDefaultExecutor() {
    // The decorator makes schedule and submit return ListenableFuture. Tasks run one at a time on
    // the thread named "Primes", which is a daemon so it never keeps the VM from exiting.
    return MoreExecutors.listeningDecorator(
        Executors.newSingleThreadScheduledExecutor(
            runnable -> {
              Thread thread = new Thread(runnable, "Primes");
              thread.setDaemon(true);
              return thread;
            }));
  }

  /** Logs the failure of work whose result nobody waits for. */
  public static void handleListenableFuture(ListenableFuture<?> future) {
    // The callback runs on whichever thread completes the future, or at once on the caller if the
    // future is already done. A cancelled future also reaches onFailure, with a
    // CancellationException.
    Futures.addCallback(
        future,
        new FutureCallback<Object>() {
          @Override
          public void onSuccess(Object result) {}

          @Override
          public void onFailure(Throwable t) {
            Log.w(TAG, "Primes background work failed", t);
          }
        },
        MoreExecutors.directExecutor());
  }
}
