/*
 * Supplies the sampling strategy for storage metrics as a Dagger Factory. Each get() fetches the
 * current sampling parameters and passes them to
 * PrimesStorageDaggerModule.storageSamplingStrategy.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class PrimesStorageDaggerModule_StorageSamplingStrategyFactory implements Factory<SamplingStrategy> {
  /**
   * Resolved again on every get(), so the strategy is built from whatever parameters are current.
   */
  private final Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider;

  public PrimesStorageDaggerModule_StorageSamplingStrategyFactory(Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider) {
    this.samplingParametersProvider = samplingParametersProvider;
  }

  @Override
  public SamplingStrategy get() {
    return storageSamplingStrategy(samplingParametersProvider.get());
  }

  public static PrimesStorageDaggerModule_StorageSamplingStrategyFactory create(Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider) {
    return new PrimesStorageDaggerModule_StorageSamplingStrategyFactory(samplingParametersProvider);
  }

  public static SamplingStrategy storageSamplingStrategy(SystemHealthProto.SamplingParameters samplingParameters) {
    // Throws a NullPointerException if the module returns null, so the strategy handed out is
    // never null.
    return Preconditions.checkNotNull(PrimesStorageDaggerModule.storageSamplingStrategy(samplingParameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
