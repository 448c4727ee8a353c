// Stand-in for the Primes core library's core metric module: declares the set of metric
// services that the other modules contribute to.
package com.google.android.libraries.performance.primes.metrics.core;

import dagger.multibindings.Multibinds;

import java.util.Set;

@dagger.Module
public abstract class PrimesCoreMetricDaggerModule {
  @Multibinds
  abstract Set<MetricService> metricServices();

  private PrimesCoreMetricDaggerModule() {}
}
