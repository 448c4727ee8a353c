/*
 * Declares the jank measurement contract: callers start, stop or cancel a measurement keyed by a
 * custom metric name, monitorAllActivities covers every activity, and stop returns a
 * ListenableFuture<Void> for that measurement.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.DoNotMock;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

@DoNotMock
public abstract class JankMetricService {
  /**
   * Package-private, so only classes in this package can subclass it.
   */
  JankMetricService() {}

  public abstract void monitorAllActivities();

  public abstract void start(final String customMetricName);

  public abstract ListenableFuture<Void> stop(
      final String customMetricName,
      final boolean allowSystemInterference,
      @Nullable final ExtensionMetric.MetricExtension metricExtension);

  public abstract void cancel(final String customMetricName);
}
