/*
 * Supplies the set of storage metric services as a Dagger Factory. Each get() resolves the
 * optional StorageMetricService and passes it, with the still unresolved provider of
 * StorageMetricServiceImpl, to PrimesStorageDaggerModule.storageMetricService. Handing over the
 * provider leaves creating the implementation to the module.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesStorageDaggerModule_StorageMetricServiceFactory implements Factory<Set<MetricService>> {
  /**
   * Never resolved here, so calling get() does not by itself construct the implementation.
   */
  private final Provider<StorageMetricServiceImpl> metricServiceProvider;

  private final Provider<Optional<StorageMetricService>> optionalMetricProvider;

  public PrimesStorageDaggerModule_StorageMetricServiceFactory(Provider<StorageMetricServiceImpl> metricServiceProvider, Provider<Optional<StorageMetricService>> optionalMetricProvider) {
    this.metricServiceProvider = metricServiceProvider;
    this.optionalMetricProvider = optionalMetricProvider;
  }

  @Override
  public Set<MetricService> get() {
    // Only the Optional is resolved before the module call.
    return storageMetricService(metricServiceProvider, optionalMetricProvider.get());
  }

  public static PrimesStorageDaggerModule_StorageMetricServiceFactory create(Provider<StorageMetricServiceImpl> metricServiceProvider, Provider<Optional<StorageMetricService>> optionalMetricProvider) {
    return new PrimesStorageDaggerModule_StorageMetricServiceFactory(metricServiceProvider, optionalMetricProvider);
  }

  public static Set<MetricService> storageMetricService(Provider<StorageMetricServiceImpl> metricService, Optional<StorageMetricService> optionalMetric) {
    // Throws a NullPointerException when the module returns null, keeping the returned set
    // non-null.
    return Preconditions.checkNotNull(PrimesStorageDaggerModule.storageMetricService(metricService, optionalMetric), "Cannot return null from a non-@Nullable @Provides method");
  }
}
