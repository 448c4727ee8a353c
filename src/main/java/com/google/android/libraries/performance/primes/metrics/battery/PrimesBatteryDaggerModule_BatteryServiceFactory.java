/*
 * Supplies the set of battery MetricServices by handing PrimesBatteryDaggerModule.batteryService
 * the impl's provider, unresolved, and the Optional, resolved on each call. create() and the
 * constructor only store the two providers. A null result from the module throws a
 * NullPointerException with the given message instead of being returned.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesBatteryDaggerModule_BatteryServiceFactory implements Factory<Set<MetricService>> {
  private final Provider<BatteryMetricServiceImpl> metricImplProvider;

  private final Provider<Optional<BatteryMetricService>> optionalMetricProvider;

  public PrimesBatteryDaggerModule_BatteryServiceFactory(Provider<BatteryMetricServiceImpl> metricImplProvider, Provider<Optional<BatteryMetricService>> optionalMetricProvider) {
    this.metricImplProvider = metricImplProvider;
    this.optionalMetricProvider = optionalMetricProvider;
  }

  @Override
  public Set<MetricService> get() {
    // The impl provider is passed as it is, so the module alone decides whether an impl is ever
    // built; the Optional is fetched again on every get().
    return batteryService(metricImplProvider, optionalMetricProvider.get());
  }

  public static PrimesBatteryDaggerModule_BatteryServiceFactory create(Provider<BatteryMetricServiceImpl> metricImplProvider, Provider<Optional<BatteryMetricService>> optionalMetricProvider) {
    return new PrimesBatteryDaggerModule_BatteryServiceFactory(metricImplProvider, optionalMetricProvider);
  }

  public static Set<MetricService> batteryService(Provider<BatteryMetricServiceImpl> metricImpl, Optional<BatteryMetricService> optionalMetric) {
    return Preconditions.checkNotNull(PrimesBatteryDaggerModule.batteryService(metricImpl, optionalMetric), "Cannot return null from a non-@Nullable @Provides method");
  }
}
