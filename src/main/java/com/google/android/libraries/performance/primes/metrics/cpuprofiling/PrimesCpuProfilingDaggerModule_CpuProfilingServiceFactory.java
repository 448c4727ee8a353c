/*
 * Dagger factory for the module's MetricService set contribution: get() passes the held provider
 * to the static cpuProfilingService, which calls the module method and checks its result for null,
 * while create() wraps construction.
 */
package com.google.android.libraries.performance.primes.metrics.cpuprofiling;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory
    implements Factory<Set<MetricService>> {
  private final Provider<CpuProfilingService> metricServiceProvider;

  public PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory(
      Provider<CpuProfilingService> metricServiceProvider) {
    this.metricServiceProvider = metricServiceProvider;
  }

  @Override
  public Set<MetricService> get() {
    return cpuProfilingService(metricServiceProvider);
  }

  public static PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory create(
      Provider<CpuProfilingService> metricServiceProvider) {
    return new PrimesCpuProfilingDaggerModule_CpuProfilingServiceFactory(metricServiceProvider);
  }

  public static Set<MetricService> cpuProfilingService(
      Provider<CpuProfilingService> metricService) {
    // The module method returns an ImmutableSet in both branches, but a null result here would
    // throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        PrimesCpuProfilingDaggerModule.cpuProfilingService(metricService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
