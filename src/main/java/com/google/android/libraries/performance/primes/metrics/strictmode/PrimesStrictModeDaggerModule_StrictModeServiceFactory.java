/*
 * Dagger factory that supplies the StrictMode contribution to the metric-service set. get() reads
 * the current experimental configurations, passes the service provider through unresolved and
 * delegates to the module's static method, so the service itself is built only if that method
 * picks it.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import com.google.android.libraries.performance.primes.PrimesExperimentalConfigurations;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesStrictModeDaggerModule_StrictModeServiceFactory implements Factory<Set<MetricService>> {
  private final Provider<PrimesExperimentalConfigurations> experimentalConfigsProvider;

  private final Provider<StrictModeService> strictModeServiceProvider;

  public PrimesStrictModeDaggerModule_StrictModeServiceFactory(
      Provider<PrimesExperimentalConfigurations> experimentalConfigsProvider,
      Provider<StrictModeService> strictModeServiceProvider) {
    this.experimentalConfigsProvider = experimentalConfigsProvider;
    this.strictModeServiceProvider = strictModeServiceProvider;
  }

  @Override
  public Set<MetricService> get() {
    // The configurations are resolved on every get() call, and nothing here caches the resulting
    // set.
    return strictModeService(experimentalConfigsProvider.get(), strictModeServiceProvider);
  }

  public static PrimesStrictModeDaggerModule_StrictModeServiceFactory create(
      Provider<PrimesExperimentalConfigurations> experimentalConfigsProvider,
      Provider<StrictModeService> strictModeServiceProvider) {
    return new PrimesStrictModeDaggerModule_StrictModeServiceFactory(experimentalConfigsProvider, strictModeServiceProvider);
  }

  public static Set<MetricService> strictModeService(
      PrimesExperimentalConfigurations experimentalConfigs,
      Provider<StrictModeService> strictModeServiceProvider) {
    // A null from the module fails here with this message instead of reaching the set; every path
    // in the module returns an ImmutableSet, so this check does not fire there.
    return Preconditions.checkNotNull(PrimesStrictModeDaggerModule.strictModeService(experimentalConfigs, strictModeServiceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
