/*
 * Dagger bindings that expose the network metric service under its interface and leave it out
 * entirely once Shutdown reports a shutdown. They also supply one shared sampling strategy built
 * from the sampling parameters.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.android.libraries.performance.primes.Shutdown;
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

@dagger.Module
public abstract class PrimesNetworkDaggerModule {

  @Binds
  abstract NetworkMetricService metricService(NetworkMetricServiceImpl metricService);

  @Provides
  static Optional<NetworkMetricService> networkServiceOptional(
      Provider<NetworkMetricService> networkMetricServiceProvider, Shutdown shutdown) {
    // Shutdown is checked before the provider is asked, so no service is created after shutdown
    // and callers get an absent Optional instead.
    return shutdown.isShutdown() ? Optional.absent() : Optional.of(networkMetricServiceProvider.get());
  }

  @Provides
  @ElementsIntoSet
  static Set<MetricService> networkService(
      Provider<NetworkMetricServiceImpl> networkMetricServiceProvider,
      Optional<NetworkMetricService> metricServiceOptional) {
    // Adds the implementation to the multibound MetricService set only when the Optional above is
    // present, so after shutdown this module contributes an empty set.
    return metricServiceOptional.isPresent()
        ? ImmutableSet.<MetricService>of(networkMetricServiceProvider.get())
        : ImmutableSet.<MetricService>of();
  }

  @Provides
  @Singleton
  static SamplingStrategy networkSamplingStrategy(SystemHealthProto.SamplingParameters parameters) {
    // Because of the singleton scope, the strategy is derived from the parameters once per
    // component and then reused.
    return SamplingStrategy.getSamplingStrategy(parameters);
  }

  /** No instance */
  private PrimesNetworkDaggerModule() {}
}
