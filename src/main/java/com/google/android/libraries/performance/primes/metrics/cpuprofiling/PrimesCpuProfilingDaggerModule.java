/*
 * Dagger module that adds the CPU profiling service to the MetricService multibinding set only on
 * devices at API 23 or higher, and supplies the profiling configurations read from the
 * experimental configurations.
 */
package com.google.android.libraries.performance.primes.metrics.cpuprofiling;

import android.os.Build;

import com.google.android.libraries.performance.primes.PrimesExperimentalConfigurations;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.collect.ImmutableSet;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;

/** CPU profiling internal module. */
@Module
public final class PrimesCpuProfilingDaggerModule {

  static final int CPU_METRIC_SERVICE_MIN_SDK = 23;

  private PrimesCpuProfilingDaggerModule() {}

  @Provides
  @ElementsIntoSet
  static Set<MetricService> cpuProfilingService(Provider<CpuProfilingService> metricService) {
    // get() on the provider runs only when the SDK check passes; on API 22 or lower an empty set
    // is contributed, so the service is left out of the merged set.
    return Build.VERSION.SDK_INT >= CPU_METRIC_SERVICE_MIN_SDK
        ? ImmutableSet.of(metricService.get())
        : ImmutableSet.of();
  }

  @Provides
  static CpuProfilingConfigurations provideCpuProfilingConfigurations(
      PrimesExperimentalConfigurations configs) {
    return configs.profilingConfigurations();
  }
}
