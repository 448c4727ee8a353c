/*
 * Supplies CpuProfilingConfigurations for injection. It reads the current
 * PrimesExperimentalConfigurations from its provider and passes them to
 * PrimesCpuProfilingDaggerModule.provideCpuProfilingConfigurations, which turns them into the
 * result.
 */
package com.google.android.libraries.performance.primes.metrics.cpuprofiling;

import com.google.android.libraries.performance.primes.PrimesExperimentalConfigurations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory implements Factory<CpuProfilingConfigurations> {
  private final Provider<PrimesExperimentalConfigurations> configsProvider;

  public PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory(Provider<PrimesExperimentalConfigurations> configsProvider) {
    this.configsProvider = configsProvider;
  }

  @Override
  public CpuProfilingConfigurations get() {
    // Each call fetches a fresh configs value from the provider and runs the module method again,
    // because nothing is cached here.
    return provideCpuProfilingConfigurations(configsProvider.get());
  }

  public static PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory create(Provider<PrimesExperimentalConfigurations> configsProvider) {
    return new PrimesCpuProfilingDaggerModule_ProvideCpuProfilingConfigurationsFactory(configsProvider);
  }

  public static CpuProfilingConfigurations provideCpuProfilingConfigurations(PrimesExperimentalConfigurations configs) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of injecting a null value.
    return Preconditions.checkNotNull(PrimesCpuProfilingDaggerModule.provideCpuProfilingConfigurations(configs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
