/*
 * Supplies the set of timer MetricServices that take part in initialization and shutdown, as a
 * Dagger Factory. It hands PrimesTimerDaggerModule.timerService the optional timer and trace
 * services, both resolved on every get(), together with unresolved providers for the plain and
 * tracing implementations. The set is therefore shaped by the module from which optional services
 * are present; this factory constructs neither implementation.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesTimerDaggerModule_TimerServiceFactory implements Factory<Set<MetricService>> {
  /**
   * Resolved on each get(); it may be absent, and the module receives it as is.
   */
  private final Provider<Optional<TimerMetricService>> timerMetricServiceProvider;

  /**
   * Resolved on each get(), like the timer Optional.
   */
  private final Provider<Optional<TraceMetricService>> traceMetricServiceProvider;

  /**
   * Passed through unresolved, so TimerMetricServiceImpl is created only if the module asks for
   * it.
   */
  private final Provider<TimerMetricServiceImpl> metricServiceProviderProvider;

  /**
   * Passed through unresolved, like the plain provider.
   */
  private final Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider;

  public PrimesTimerDaggerModule_TimerServiceFactory(Provider<Optional<TimerMetricService>> timerMetricServiceProvider, Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceImpl> metricServiceProviderProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider) {
    this.timerMetricServiceProvider = timerMetricServiceProvider;
    this.traceMetricServiceProvider = traceMetricServiceProvider;
    this.metricServiceProviderProvider = metricServiceProviderProvider;
    this.metricServiceWithTracingImplProviderProvider = metricServiceWithTracingImplProviderProvider;
  }

  @Override
  public Set<MetricService> get() {
    return timerService(timerMetricServiceProvider.get(), traceMetricServiceProvider.get(), metricServiceProviderProvider, metricServiceWithTracingImplProviderProvider);
  }

  public static PrimesTimerDaggerModule_TimerServiceFactory create(Provider<Optional<TimerMetricService>> timerMetricServiceProvider, Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceImpl> metricServiceProviderProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider) {
    return new PrimesTimerDaggerModule_TimerServiceFactory(timerMetricServiceProvider, traceMetricServiceProvider, metricServiceProviderProvider, metricServiceWithTracingImplProviderProvider);
  }

  public static Set<MetricService> timerService(Optional<TimerMetricService> timerMetricService, Optional<TraceMetricService> traceMetricService, Provider<TimerMetricServiceImpl> metricServiceProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider) {
    // Throws a NullPointerException when the module returns null, keeping the returned set
    // non-null.
    return Preconditions.checkNotNull(PrimesTimerDaggerModule.timerService(timerMetricService, traceMetricService, metricServiceProvider, metricServiceWithTracingImplProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
