// Stand-in for the Primes core library's metric recorder factory: one recorder for each metric
// service, sharing the component's stamper, transmitter and shutdown.
package com.google.android.libraries.performance.primes.metrics.core;

import com.google.android.libraries.performance.primes.MetricStamper;
import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MetricRecorderFactory {
  private final MetricStamper metricStamper;
  private final Provider<MetricTransmitter> transmitterProvider;
  private final Shutdown shutdown;

  @Inject
  public MetricRecorderFactory(
      MetricStamper metricStamper,
      Provider<MetricTransmitter> transmitterProvider,
      Shutdown shutdown) {
    this.metricStamper = metricStamper;
    this.transmitterProvider = transmitterProvider;
    this.shutdown = shutdown;
  }

  public MetricRecorder create(Executor executor, RateLimiting rateLimiting) {
    return new MetricRecorder(metricStamper, transmitterProvider, shutdown, rateLimiting);
  }
}
