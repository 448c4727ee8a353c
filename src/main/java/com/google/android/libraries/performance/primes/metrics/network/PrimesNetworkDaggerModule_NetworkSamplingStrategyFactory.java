/*
 * Supplies the sampling strategy for network metrics as a Dagger Factory. Each get() reads the
 * current sampling parameters from its provider and passes them to
 * PrimesNetworkDaggerModule.networkSamplingStrategy, so each call builds from whatever parameters
 * the provider returns at that moment.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory implements Factory<SamplingStrategy> {
  private final Provider<SystemHealthProto.SamplingParameters> parametersProvider;

  public PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory(Provider<SystemHealthProto.SamplingParameters> parametersProvider) {
    this.parametersProvider = parametersProvider;
  }

  @Override
  public SamplingStrategy get() {
    // The parameters are fetched again on every call; this factory caches nothing.
    return networkSamplingStrategy(parametersProvider.get());
  }

  public static PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory create(Provider<SystemHealthProto.SamplingParameters> parametersProvider) {
    return new PrimesNetworkDaggerModule_NetworkSamplingStrategyFactory(parametersProvider);
  }

  public static SamplingStrategy networkSamplingStrategy(SystemHealthProto.SamplingParameters parameters) {
    // Throws a NullPointerException if the module method returns null, so callers of get() never
    // receive null.
    return Preconditions.checkNotNull(PrimesNetworkDaggerModule.networkSamplingStrategy(parameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
