/*
 * Supplies the set of network metric services as a Dagger Factory. It hands
 * PrimesNetworkDaggerModule.networkService two inputs: the provider of NetworkMetricServiceImpl,
 * passed through unresolved, and the optional network service, resolved on each get(). Passing the
 * provider rather than an instance leaves creating the implementation to the module; this factory
 * never builds one itself.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PrimesNetworkDaggerModule_NetworkServiceFactory implements Factory<Set<MetricService>> {
  /**
   * Never resolved here; it goes to the module as a provider, so no implementation is constructed
   * merely by calling get().
   */
  private final Provider<NetworkMetricServiceImpl> networkMetricServiceProviderProvider;

  private final Provider<Optional<NetworkMetricService>> metricServiceOptionalProvider;

  public PrimesNetworkDaggerModule_NetworkServiceFactory(Provider<NetworkMetricServiceImpl> networkMetricServiceProviderProvider, Provider<Optional<NetworkMetricService>> metricServiceOptionalProvider) {
    this.networkMetricServiceProviderProvider = networkMetricServiceProviderProvider;
    this.metricServiceOptionalProvider = metricServiceOptionalProvider;
  }

  @Override
  public Set<MetricService> get() {
    // Only the Optional is resolved before the module call.
    return networkService(networkMetricServiceProviderProvider, metricServiceOptionalProvider.get());
  }

  public static PrimesNetworkDaggerModule_NetworkServiceFactory create(Provider<NetworkMetricServiceImpl> networkMetricServiceProviderProvider, Provider<Optional<NetworkMetricService>> metricServiceOptionalProvider) {
    return new PrimesNetworkDaggerModule_NetworkServiceFactory(networkMetricServiceProviderProvider, metricServiceOptionalProvider);
  }

  public static Set<MetricService> networkService(Provider<NetworkMetricServiceImpl> networkMetricServiceProvider, Optional<NetworkMetricService> metricServiceOptional) {
    // Throws a NullPointerException when the module returns null, keeping the returned set
    // non-null.
    return Preconditions.checkNotNull(PrimesNetworkDaggerModule.networkService(networkMetricServiceProvider, metricServiceOptional), "Cannot return null from a non-@Nullable @Provides method");
  }
}
