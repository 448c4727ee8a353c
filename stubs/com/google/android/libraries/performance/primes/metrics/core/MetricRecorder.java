// Stand-in for the Primes core library's metric recorder: unless Primes is shut down or the
// service's rate limit is reached, it stamps each metric with the app's details and hands it to
// the configured transmitter, on the caller's thread.
package com.google.android.libraries.performance.primes.metrics.core;

import com.google.android.libraries.performance.primes.MetricStamper;
import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Provider;

public final class MetricRecorder {
  private final MetricStamper metricStamper;
  private final Provider<MetricTransmitter> transmitterProvider;
  private final Shutdown shutdown;
  private final RateLimiting rateLimiting;

  MetricRecorder(
      MetricStamper metricStamper,
      Provider<MetricTransmitter> transmitterProvider,
      Shutdown shutdown,
      RateLimiting rateLimiting) {
    this.metricStamper = metricStamper;
    this.transmitterProvider = transmitterProvider;
    this.shutdown = shutdown;
    this.rateLimiting = rateLimiting;
  }

  public ListenableFuture<Void> recordMetric(Metric metric) {
    if (shutdown.isShutdown() || rateLimiting.isRateLimitExceeded()) {
      return Futures.immediateVoidFuture();
    }
    try {
      transmitterProvider.get().send(metricStamper.stamp(metric.getMetric()));
      return Futures.immediateVoidFuture();
    } catch (RuntimeException e) {
      return Futures.immediateFailedFuture(e);
    }
  }
}
