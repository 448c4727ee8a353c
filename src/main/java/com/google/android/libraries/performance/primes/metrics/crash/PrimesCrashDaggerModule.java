/*
 * Binds the crash service conditionally. crashServiceOptional yields the implementation only when
 * Primes is not shut down and crash configurations are enabled. crashService turns that optional
 * into zero or one element of the multibound MetricService set.
 */
package com.google.android.libraries.performance.primes.metrics.crash;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;

/** Dagger module for crash metrics: the service is offered while enabled and not shut down. */
@dagger.Module
public abstract class PrimesCrashDaggerModule {
  @Provides
  public static Optional<CrashMetricService> crashServiceOptional(
      Provider<CrashMetricServiceImpl> metricServiceProvider,
      Shutdown shutdown,
      CrashConfigurations configs) {
    return !shutdown.isShutdown() && configs.isEnabled()
        ? Optional.<CrashMetricService>of(metricServiceProvider.get())
        : Optional.<CrashMetricService>absent();
  }

  @Provides
  @ElementsIntoSet
  public static Set<MetricService> crashService(
      Provider<CrashMetricServiceImpl> metricServiceProvider,
      Optional<CrashMetricService> optionalMetric) {
    // Only the optional's presence is read here, while the element added comes from the provider.
    // Both bindings therefore hang on the same shutdown and enablement check.
    return optionalMetric.isPresent()
        ? ImmutableSet.<MetricService>of(metricServiceProvider.get())
        : ImmutableSet.<MetricService>of();
  }

  private PrimesCrashDaggerModule() {}
}
