/*
 * Public timer API whose package-private constructor keeps implementations in this package. Timers
 * are keyed by name alone, so a name has at most one running global timer at a time.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.DoNotMock;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/** Records timers: global timers are started, stopped or cancelled by their name. */
@DoNotMock
public abstract class TimerMetricService {
  TimerMetricService() {}

  /** Starts the global timer of this name, in place of any running one. */
  public abstract void startGlobal(String name);

  /**
   * Stops the global timer of this name and records its duration under the name, a constant of
   * the code or a custom one. A name with no running timer records nothing.
   */
  public abstract ListenableFuture<Void> stopGlobal(
      String name,
      boolean isConstantName,
      @Nullable ExtensionMetric.MetricExtension metricExtension);

  /** Drops the global timer of this name without recording it. */
  public abstract void cancelGlobal(String name);
}
