// Stand-in for the Primes core library's memory module: the memory metric service, which joins
// the set of metric services.
package com.google.android.libraries.performance.primes.metrics.memory;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;

import dagger.Binds;
import dagger.multibindings.IntoSet;

@dagger.Module
public abstract class PrimesMemoryDaggerModule {
  @Binds
  abstract MemoryMetricService metricService(MemoryMetricServiceImpl impl);

  @Binds
  @IntoSet
  abstract MetricService memoryService(MemoryMetricServiceImpl impl);

  private PrimesMemoryDaggerModule() {}
}
