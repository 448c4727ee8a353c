/*
 * Keeps running global timers in a concurrent map keyed by name. Each stopped timer, or a duration
 * given directly through recordDuration, becomes a TimerMetric recorded via MetricRecorder.
 * Starting, stopping and cancelling always work on the map; configuration and sampling are checked
 * only in record, just before a duration would be recorded. When an early-timers map is injected,
 * that same map is used, so entries already in it can be stopped here. onShutdown empties the map.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.libraries.performance.primes.NoPiiString;
import com.google.android.libraries.performance.primes.WhitelistToken;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Records timers while timer metrics are enabled and the sampling lets them through. Global
 * timers started before Primes was initialized are kept in the early timers' map when there is
 * one.
 */
@Singleton
public class TimerMetricServiceImpl extends TimerMetricService
    implements MetricService, TimerMetricServiceRestricted {
  private static final String TAG = "TimerMetricService";

  private final MetricRecorder metricRecorder;
  private final Provider<TimerConfigurations> configsProvider;
  private final Provider<SamplingStrategy> samplingStrategyProvider;
  /**
   * Concurrent because timers can be started and stopped from any thread. It may be the same
   * object as the injected early-timers map.
   */
  private final ConcurrentHashMap<String, TimerEvent> globalTimers;

  @Inject
  public TimerMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      ListeningScheduledExecutorService executorService,
      Provider<TimerConfigurations> configsProvider,
      Provider<SamplingStrategy> samplingStrategyProvider,
      Optional<ConcurrentHashMap<String, TimerEvent>> earlyTimers) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.configsProvider = configsProvider;
    this.samplingStrategyProvider = samplingStrategyProvider;
    // Reuses the injected map itself, so entries put into it before this service existed, and any
    // later writes by its other holders, are seen here.
    this.globalTimers = earlyTimers.isPresent() ? earlyTimers.get() : new ConcurrentHashMap<>();
  }

  @Override
  public void startGlobal(String name) {
    // put replaces any timer of the same name, so starting a running timer again resets its start
    // time.
    globalTimers.put(name, new TimerEvent());
  }

  @Override
  public ListenableFuture<Void> stopGlobal(
      String name,
      boolean isConstantName,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    // remove is atomic, so two concurrent stops of one timer record it once; the other caller sees
    // null.
    TimerEvent timer = globalTimers.remove(name);
    if (timer == null) {
      // An unknown, cancelled or already stopped name completes at once and records nothing.
      Log.w(TAG, "No running timer named " + name);
      return Futures.immediateVoidFuture();
    }
    // For example, a timer started at elapsedRealtime 5000 and stopped at 5250 records 250 ms.
    return record(
        name, isConstantName, SystemClock.elapsedRealtime() - timer.getStartMs(), metricExtension);
  }

  @Override
  public void cancelGlobal(String name) {
    globalTimers.remove(name);
  }

  @Override
  public ListenableFuture<Void> recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    // The token is not read, and the name always counts as a constant one. For example, a start of
    // 1000 and an end of 1200 record 200; the difference is passed on unchanged.
    return record(name.toString(), true, endMs - startMs, metricExtension);
  }

  private ListenableFuture<Void> record(
      String name,
      boolean isConstantName,
      long durationMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    // Both providers are read on every call, so a change takes effect at the next recording. A
    // timer stopped while recording is off is lost, because stopGlobal has already removed it.
    if (!configsProvider.get().isEnabled() || !samplingStrategyProvider.get().isSampleAllowed()) {
      return Futures.immediateVoidFuture();
    }
    SystemHealthProto.SystemHealthMetric.Builder metric =
        SystemHealthProto.SystemHealthMetric.newBuilder()
            .setTimerMetric(SystemHealthProto.TimerMetric.newBuilder().setDurationMs(durationMs));
    // Exactly one of the two event-name fields is set.
    if (isConstantName) {
      metric.setConstantEventName(name);
    } else {
      metric.setCustomEventName(name);
    }
    if (metricExtension != null) {
      metric.setMetricExtension(metricExtension);
    }
    return metricRecorder.recordMetric(Metric.newBuilder().setMetric(metric.build()).build());
  }

  @Override
  public void onInitialize() {}

  @Override
  public void onShutdown() {
    // Also clears an injected early-timers map, since it is the same object, and drops every
    // running timer.
    globalTimers.clear();
  }
}
