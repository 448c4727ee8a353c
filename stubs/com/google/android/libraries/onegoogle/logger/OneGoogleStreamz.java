// Stand-in for OneGoogle's Streamz metrics: the owners providers' call counts, latencies and dark
// launch comparisons, handed to the Clearcut Streamz logger on the scheduled executor.
package com.google.android.libraries.onegoogle.logger;

import android.app.Application;

import com.google.android.libraries.streamz.ClearcutStreamzLogger;

import java.util.concurrent.ScheduledExecutorService;

public class OneGoogleStreamz {
  private final ScheduledExecutorService executor;
  private final ClearcutStreamzLogger logger;

  private OneGoogleStreamz(ScheduledExecutorService executor, ClearcutStreamzLogger logger) {
    this.executor = executor;
    this.logger = logger;
  }

  public static OneGoogleStreamz getOneGoogleStreamz(
      ScheduledExecutorService executor, ClearcutStreamzLogger logger, Application application) {
    return new OneGoogleStreamz(executor, logger);
  }

  /** Counts one owners provider call, by app, variant, method and result. */
  public void incrementOwnersCallCount(
      String packageName, String variant, String method, boolean success) {
    log("/client_streamz/onegoogle/owners/calls",
        packageName + "," + variant + "," + method + "," + success, 1);
  }

  /** Records the latency of one owners provider call. */
  public void recordOwnersCallLatency(
      String packageName, String variant, String method, long latencyMillis) {
    log("/client_streamz/onegoogle/owners/latency",
        packageName + "," + variant + "," + method, latencyMillis);
  }

  /** Counts one dark launch comparison: whether the two providers answered the same. */
  public void incrementDarkLaunchResult(String packageName, String method, boolean match) {
    log("/client_streamz/onegoogle/owners/dark_launch",
        packageName + "," + method + "," + match, 1);
  }

  private void log(String metric, String fields, long value) {
    executor.execute(() -> logger.log(metric, fields, value));
  }
}
