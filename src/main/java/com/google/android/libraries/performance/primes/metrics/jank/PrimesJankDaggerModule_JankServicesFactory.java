/*
 * Dagger factory that feeds the jank contribution into the Set<MetricService> multibinding by
 * delegating to PrimesJankDaggerModule.jankServices. Only JankConfigurations is resolved per
 * get(); both implementation Providers pass through so the module calls get() on just the selected
 * one.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

// Provides Set<MetricService>

public final class PrimesJankDaggerModule_JankServicesFactory implements Factory<Set<MetricService>> {
  /**
   * Supplies the module's jankMetric argument, the TimeAnimator-based implementation.
   */
  private final Provider<TimeAnimatorJankMetricServiceImpl> jankMetricProvider;

  private final Provider<FrameMetricServiceImpl> frameMetricProvider;

  private final Provider<JankConfigurations> jankConfigsProvider;

  public PrimesJankDaggerModule_JankServicesFactory(
      Provider<TimeAnimatorJankMetricServiceImpl> jankMetricProvider,
      Provider<FrameMetricServiceImpl> frameMetricProvider,
      Provider<JankConfigurations> jankConfigsProvider) {
    this.jankMetricProvider = jankMetricProvider;
    this.frameMetricProvider = frameMetricProvider;
    this.jankConfigsProvider = jankConfigsProvider;
  }

  @Override
  public Set<MetricService> get() {
    // Each call builds a new set from the current configurations; an empty set is a valid result
    // when the animator is required but not allowed.
    return jankServices(jankMetricProvider, frameMetricProvider, jankConfigsProvider.get());
  }

  public static PrimesJankDaggerModule_JankServicesFactory create(
      Provider<TimeAnimatorJankMetricServiceImpl> jankMetricProvider,
      Provider<FrameMetricServiceImpl> frameMetricProvider,
      Provider<JankConfigurations> jankConfigsProvider) {
    return new PrimesJankDaggerModule_JankServicesFactory(jankMetricProvider, frameMetricProvider, jankConfigsProvider);
  }

  public static Set<MetricService> jankServices(
      Provider<TimeAnimatorJankMetricServiceImpl> jankMetric,
      Provider<FrameMetricServiceImpl> frameMetric, JankConfigurations jankConfigs) {
    // Every shown path in the module returns an ImmutableSet, possibly empty, so this check guards
    // the @Provides non-null contract rather than an expected case.
    return Preconditions.checkNotNull(PrimesJankDaggerModule.jankServices(jankMetric, frameMetric, jankConfigs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
