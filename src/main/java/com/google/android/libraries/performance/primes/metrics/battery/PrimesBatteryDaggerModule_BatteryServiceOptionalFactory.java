/*
 * Factory that yields the Optional battery service by delegating to the module's static method.
 * Its get resolves the Shutdown provider at once but passes the service provider on unresolved, so
 * the module decides whether the service is requested. The static helper adds a not-null check to
 * the module's result.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesBatteryDaggerModule_BatteryServiceOptionalFactory
    implements Factory<Optional<BatteryMetricService>> {
  private final Provider<BatteryMetricService> metricServiceProvider;

  private final Provider<Shutdown> shutdownProvider;

  public PrimesBatteryDaggerModule_BatteryServiceOptionalFactory(
      Provider<BatteryMetricService> metricServiceProvider, Provider<Shutdown> shutdownProvider) {
    this.metricServiceProvider = metricServiceProvider;
    this.shutdownProvider = shutdownProvider;
  }

  @Override
  public Optional<BatteryMetricService> get() {
    // Shutdown is fetched anew on each call, and nothing is cached here.
    return batteryServiceOptional(metricServiceProvider, shutdownProvider.get());
  }

  public static PrimesBatteryDaggerModule_BatteryServiceOptionalFactory create(
      Provider<BatteryMetricService> metricServiceProvider, Provider<Shutdown> shutdownProvider) {
    return new PrimesBatteryDaggerModule_BatteryServiceOptionalFactory(
        metricServiceProvider, shutdownProvider);
  }

  public static Optional<BatteryMetricService> batteryServiceOptional(
      Provider<BatteryMetricService> metricServiceProvider, Shutdown shutdown) {
    // Throws with this message if the module ever returns null.
    return Preconditions.checkNotNull(
        PrimesBatteryDaggerModule.batteryServiceOptional(metricServiceProvider, shutdown),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
