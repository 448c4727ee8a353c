/*
 * Supplies the optional NetworkMetricService as a Dagger Factory. Each get() fetches the current
 * Shutdown and hands it, with the still unresolved service provider, to
 * PrimesNetworkDaggerModule.networkServiceOptional, which makes the choice.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrimesNetworkDaggerModule_NetworkServiceOptionalFactory implements Factory<Optional<NetworkMetricService>> {
  /**
   * Passed on unresolved, so whether the service is ever created is left to the module.
   */
  private final Provider<NetworkMetricService> networkMetricServiceProviderProvider;

  private final Provider<Shutdown> shutdownProvider;

  public PrimesNetworkDaggerModule_NetworkServiceOptionalFactory(Provider<NetworkMetricService> networkMetricServiceProviderProvider, Provider<Shutdown> shutdownProvider) {
    this.networkMetricServiceProviderProvider = networkMetricServiceProviderProvider;
    this.shutdownProvider = shutdownProvider;
  }

  @Override
  public Optional<NetworkMetricService> get() {
    // Only the Shutdown is fetched before the module call.
    return networkServiceOptional(networkMetricServiceProviderProvider, shutdownProvider.get());
  }

  public static PrimesNetworkDaggerModule_NetworkServiceOptionalFactory create(Provider<NetworkMetricService> networkMetricServiceProviderProvider, Provider<Shutdown> shutdownProvider) {
    return new PrimesNetworkDaggerModule_NetworkServiceOptionalFactory(networkMetricServiceProviderProvider, shutdownProvider);
  }

  public static Optional<NetworkMetricService> networkServiceOptional(Provider<NetworkMetricService> networkMetricServiceProvider, Shutdown shutdown) {
    // Throws a NullPointerException if the module returns null, so callers receive an Optional,
    // possibly absent, never null.
    return Preconditions.checkNotNull(PrimesNetworkDaggerModule.networkServiceOptional(networkMetricServiceProvider, shutdown), "Cannot return null from a non-@Nullable @Provides method");
  }
}
