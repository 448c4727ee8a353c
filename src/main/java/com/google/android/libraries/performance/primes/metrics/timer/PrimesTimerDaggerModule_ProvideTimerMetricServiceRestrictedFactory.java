/*
 * Chooses the TimerMetricServiceRestricted through
 * PrimesTimerDaggerModule.provideTimerMetricServiceRestricted, from the same four inputs used for
 * the public timer service: the optional trace service, providers of the tracing and plain
 * implementations, and the Shutdown. TimerMetricServiceImpl implements the restricted interface,
 * so the plain provider can satisfy it. Only the trace Optional and the Shutdown are resolved on
 * each get(); the implementations are left for the module to create.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory implements Factory<Optional<TimerMetricServiceRestricted>> {
  /**
   * Resolved before the module call; an absent trace service still reaches the module as an empty
   * Optional.
   */
  private final Provider<Optional<TraceMetricService>> traceMetricServiceProvider;

  /**
   * Kept unresolved, so the tracing implementation is never built by this factory itself.
   */
  private final Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider;

  /**
   * Kept unresolved; TimerMetricServiceImpl implements TimerMetricServiceRestricted, so the module
   * may return it wrapped in the Optional.
   */
  private final Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider;

  private final Provider<Shutdown> shutdownProvider;

  public PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory(Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider, Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider, Provider<Shutdown> shutdownProvider) {
    this.traceMetricServiceProvider = traceMetricServiceProvider;
    this.metricServiceWithTracingImplProviderProvider = metricServiceWithTracingImplProviderProvider;
    this.metricServiceImplProviderProvider = metricServiceImplProviderProvider;
    this.shutdownProvider = shutdownProvider;
  }

  @Override
  public Optional<TimerMetricServiceRestricted> get() {
    // Fetches the trace Optional and the Shutdown; the two implementation providers pass through
    // untouched.
    return provideTimerMetricServiceRestricted(traceMetricServiceProvider.get(), metricServiceWithTracingImplProviderProvider, metricServiceImplProviderProvider, shutdownProvider.get());
  }

  public static PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory create(Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider, Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider, Provider<Shutdown> shutdownProvider) {
    return new PrimesTimerDaggerModule_ProvideTimerMetricServiceRestrictedFactory(traceMetricServiceProvider, metricServiceWithTracingImplProviderProvider, metricServiceImplProviderProvider, shutdownProvider);
  }

  public static Optional<TimerMetricServiceRestricted> provideTimerMetricServiceRestricted(Optional<TraceMetricService> traceMetricService, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider, Provider<TimerMetricServiceImpl> metricServiceImplProvider, Shutdown shutdown) {
    // Throws a NullPointerException if the module returns null, so the result is always an
    // Optional, possibly absent.
    return Preconditions.checkNotNull(PrimesTimerDaggerModule.provideTimerMetricServiceRestricted(traceMetricService, metricServiceWithTracingImplProvider, metricServiceImplProvider, shutdown), "Cannot return null from a non-@Nullable @Provides method");
  }
}
