/*
 * Supplies the optional StorageMetricService as a Dagger Factory. Every get() passes the
 * unresolved service provider to PrimesStorageDaggerModule.storageMetricServiceOptional. Nothing
 * else is read, so the result depends only on that module method.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory implements Factory<Optional<StorageMetricService>> {
  private final Provider<StorageMetricService> metricServiceProviderProvider;

  public PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory(Provider<StorageMetricService> metricServiceProviderProvider) {
    this.metricServiceProviderProvider = metricServiceProviderProvider;
  }

  @Override
  public Optional<StorageMetricService> get() {
    return storageMetricServiceOptional(metricServiceProviderProvider);
  }

  public static PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory create(Provider<StorageMetricService> metricServiceProviderProvider) {
    return new PrimesStorageDaggerModule_StorageMetricServiceOptionalFactory(metricServiceProviderProvider);
  }

  public static Optional<StorageMetricService> storageMetricServiceOptional(Provider<StorageMetricService> metricServiceProvider) {
    // Throws a NullPointerException if the module returns null, so callers get an Optional,
    // possibly absent, never null.
    return Preconditions.checkNotNull(PrimesStorageDaggerModule.storageMetricServiceOptional(metricServiceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
