/*
 * Constructs the tracing variant of the timer service by passing every injected dependency
 * unchanged to TimerMetricServiceImpl, so all recording behaviour comes from that superclass, and
 * as a Singleton one instance serves the injector.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The timer service chosen when a trace metric service is present. The trace service records no
 * timer spans of its own, so the timers are recorded as without tracing.
 */
@Singleton
public final class TimerMetricServiceWithTracingImpl extends TimerMetricServiceImpl {
  /**
   * The providers and the Optional map of TimerEvents, present or absent, are passed on without
   * being read, so this constructor resolves and checks nothing.
   */
  @Inject
  public TimerMetricServiceWithTracingImpl(
      MetricRecorderFactory metricRecorderFactory,
      ListeningScheduledExecutorService executorService,
      Provider<TimerConfigurations> configsProvider,
      Provider<SamplingStrategy> samplingStrategyProvider,
      Optional<ConcurrentHashMap<String, TimerEvent>> earlyTimers) {
    super(
        metricRecorderFactory,
        executorService,
        configsProvider,
        samplingStrategyProvider,
        earlyTimers);
  }
}
