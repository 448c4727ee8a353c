/*
 * Chooses the public TimerMetricService through PrimesTimerDaggerModule.metricService. Its inputs
 * are the optional trace service, providers for the tracing and plain timer implementations, and
 * the Shutdown. The two implementations arrive as unresolved providers, so this factory constructs
 * neither. The Optional trace service and the Shutdown are resolved on every get().
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesTimerDaggerModule_MetricServiceFactory implements Factory<Optional<TimerMetricService>> {
  /**
   * Resolved before the module call; the module receives the Optional itself, which may be absent.
   */
  private final Provider<Optional<TraceMetricService>> traceMetricServiceProvider;

  /**
   * Kept unresolved, so the tracing implementation is built only if the module asks for it.
   */
  private final Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider;

  /**
   * Kept unresolved for the same reason as the tracing provider.
   */
  private final Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider;

  private final Provider<Shutdown> shutdownProvider;

  public PrimesTimerDaggerModule_MetricServiceFactory(Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider, Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider, Provider<Shutdown> shutdownProvider) {
    this.traceMetricServiceProvider = traceMetricServiceProvider;
    this.metricServiceWithTracingImplProviderProvider = metricServiceWithTracingImplProviderProvider;
    this.metricServiceImplProviderProvider = metricServiceImplProviderProvider;
    this.shutdownProvider = shutdownProvider;
  }

  @Override
  public Optional<TimerMetricService> get() {
    // Only the trace Optional and the Shutdown are fetched here; both implementation providers
    // pass straight through.
    return metricService(traceMetricServiceProvider.get(), metricServiceWithTracingImplProviderProvider, metricServiceImplProviderProvider, shutdownProvider.get());
  }

  public static PrimesTimerDaggerModule_MetricServiceFactory create(Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProviderProvider, Provider<TimerMetricServiceImpl> metricServiceImplProviderProvider, Provider<Shutdown> shutdownProvider) {
    return new PrimesTimerDaggerModule_MetricServiceFactory(traceMetricServiceProvider, metricServiceWithTracingImplProviderProvider, metricServiceImplProviderProvider, shutdownProvider);
  }

  public static Optional<TimerMetricService> metricService(Optional<TraceMetricService> traceMetricService, Provider<TimerMetricServiceWithTracingImpl> metricServiceWithTracingImplProvider, Provider<TimerMetricServiceImpl> metricServiceImplProvider, Shutdown shutdown) {
    // Throws a NullPointerException when the module returns null, so callers always receive an
    // Optional.
    return Preconditions.checkNotNull(PrimesTimerDaggerModule.metricService(traceMetricService, metricServiceWithTracingImplProvider, metricServiceImplProvider, shutdown), "Cannot return null from a non-@Nullable @Provides method");
  }
}
