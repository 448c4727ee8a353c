/*
 * Registers the storage metric service with Dagger only on SDK 24 and above, and supplies its
 * sampling strategy. The Optional binding holds the SDK check, and the set contribution reads that
 * Optional, so both are empty together on older devices.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import android.os.Build;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/** Dagger module for storage metrics */
@dagger.Module
public abstract class PrimesStorageDaggerModule {

  /** Lowest SDK level on which the storage metric service is provided. */
  static final int STORAGE_METRIC_SERVICE_MIN_SDK = 24;

  /**
   * Lets consumers ask for the interface while Dagger builds the implementation.
   */
  @Binds
  abstract StorageMetricService metricService(StorageMetricServiceImpl impl);

  /** Expose only when running on API level 24 and above. */
  @Provides
  static Optional<StorageMetricService> storageMetricServiceOptional(
      Provider<StorageMetricService> metricServiceProvider) {
    // The check runs before the provider is called, so older devices never construct the service.
    if (Build.VERSION.SDK_INT >= STORAGE_METRIC_SERVICE_MIN_SDK) {
      return Optional.of(metricServiceProvider.get());
    }
    return Optional.absent();
  }

  @Provides
  @ElementsIntoSet
  static Set<MetricService> storageMetricService(
      Provider<StorageMetricServiceImpl> metricService,
      Optional<StorageMetricService> optionalMetric) {
    // Contributes one element or none to the shared MetricService set; with ElementsIntoSet an
    // empty set adds nothing.
    return optionalMetric.isPresent()
        ? ImmutableSet.<MetricService>of(metricService.get())
        : ImmutableSet.<MetricService>of();
  }

  /**
   * Singleton, so the strategy is built once from the parameters and reused under the
   * StorageSamplingParameters qualifier.
   */
  @Provides
  @StorageSamplingParameters
  @Singleton
  static SamplingStrategy storageSamplingStrategy(
      SystemHealthProto.SamplingParameters samplingParameters) {
    return SamplingStrategy.getSamplingStrategy(samplingParameters);
  }

  /**
   * A private constructor keeps the module from being subclassed elsewhere.
   */
  private PrimesStorageDaggerModule() {}
}
