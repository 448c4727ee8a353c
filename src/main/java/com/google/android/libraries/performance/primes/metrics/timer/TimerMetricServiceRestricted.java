package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.NoPiiString;
import com.google.android.libraries.performance.primes.WhitelistToken;
import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/** Timer recording that only holders of the whitelist token may call. */
public interface TimerMetricServiceRestricted {
  /** Records a duration measured by the caller, from start to end, in milliseconds. */
  ListenableFuture<Void> recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension);
}
