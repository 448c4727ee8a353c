/*
 * Wires the timer metric services. The implementation depends on whether a TraceMetricService is
 * bound, and both the public and the restricted timer bindings become absent once Shutdown reports
 * shutdown. The metric-service set gets the matching implementation only while the timer binding
 * is present. The module also supplies a singleton early-timer map when the thread configuration
 * enables it, and a singleton sampling strategy built from the sampling parameters.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.PrimesThreadsConfigurations;
import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

@dagger.Module
public abstract class PrimesTimerDaggerModule {
  @Provides
  @Singleton
  static Optional<ConcurrentHashMap<String, TimerEvent>> earlyTimers(
      PrimesThreadsConfigurations threadsConfigurations) {
    // As a @Singleton, the same map instance is shared by every injection site while early timers
    // are on.
    return threadsConfigurations.enableEarlyTimers()
        ? Optional.of(new ConcurrentHashMap<String, TimerEvent>())
        : Optional.absent();
  }

  @Provides
  static Optional<TimerMetricService> metricService(
      Optional<TraceMetricService> traceMetricService,
      Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider,
      Provider<TimerMetricServiceImpl> metricServiceImplProvider,
      Shutdown shutdown) {
    // Unscoped, so shutdown is checked again each time this Optional is injected and absent is
    // returned after shutdown. Otherwise a bound TraceMetricService selects the tracing
    // implementation and the plain one is used without it, the same rule the restricted binding
    // below follows.
    return shutdown.isShutdown()
        ? Optional.absent()
        : Optional.of(
            (TimerMetricService)
                (traceMetricService.isPresent()
                    ? metricServiceWithTracingImplProvider.get()
                    : metricServiceImplProvider.get()));
  }

  @Provides
  static Optional<TimerMetricServiceRestricted> provideTimerMetricServiceRestricted(
      Optional<TraceMetricService> traceMetricService,
      Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider,
      Provider<TimerMetricServiceImpl> metricServiceImplProvider,
      Shutdown shutdown) {
    return shutdown.isShutdown()
        ? Optional.absent()
        : Optional.of(
            (TimerMetricServiceRestricted)
                (traceMetricService.isPresent()
                    ? metricServiceWithTracingImplProvider.get()
                    : metricServiceImplProvider.get()));
  }

  @Provides
  @ElementsIntoSet
  static Set<MetricService> timerService(
      Optional<TimerMetricService> timerMetricService,
      Optional<TraceMetricService> traceMetricService,
      Provider<TimerMetricServiceImpl> metricServiceProvider,
      Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider) {
    // timerMetricService is used only for its presence; the element is fetched again from the
    // providers by the same trace rule.
    return timerMetricService.isPresent()
        ? ImmutableSet.of(
            (MetricService)
                (traceMetricService.isPresent()
                    ? metricServiceWithTracingImplProvider.get() : metricServiceProvider.get()))
        : ImmutableSet.of();
  }

  @Provides
  @Singleton
  static SamplingStrategy timerSamplingStrategy(SystemHealthProto.SamplingParameters samplingParameters) {
    // As a @Singleton, the strategy is derived from the parameters once and then reused.
    return SamplingStrategy.getSamplingStrategy(samplingParameters);
  }

  private PrimesTimerDaggerModule() {}
}
