/*
 * Builds NetworkMetricServiceImpl instances for dependency injection from six providers. The
 * constructor or create stores the providers. Each get call resolves four of them right away and
 * passes the network configurations and sampling strategy on as unresolved providers, so those two
 * are created only when the service itself asks for them. newInstance does the actual construction
 * and can also be called directly with values already in hand.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import android.app.Application;

import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkMetricServiceImpl_Factory implements Factory<NetworkMetricServiceImpl> {
  private final Provider<MetricRecorderFactory> metricRecorderFactoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;

  private final Provider<NetworkConfigurations> configsProvider;

  private final Provider<NetworkMetricCollector> metricCollectorProvider;

  private final Provider<SamplingStrategy> samplingStrategyProvider;

  public NetworkMetricServiceImpl_Factory(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<NetworkConfigurations> configsProvider,
      Provider<NetworkMetricCollector> metricCollectorProvider,
      Provider<SamplingStrategy> samplingStrategyProvider) {
    this.metricRecorderFactoryProvider = metricRecorderFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.configsProvider = configsProvider;
    this.metricCollectorProvider = metricCollectorProvider;
    this.samplingStrategyProvider = samplingStrategyProvider;
  }

  @Override
  public NetworkMetricServiceImpl get() {
    // Every call builds a new service, since this factory keeps no instance; any sharing has to
    // come from how the component scopes the binding. configsProvider and samplingStrategyProvider
    // are passed unresolved, which defers their creation.
    return newInstance(
        metricRecorderFactoryProvider.get(),
        applicationProvider.get(),
        executorServiceProvider.get(),
        configsProvider,
        metricCollectorProvider.get(),
        samplingStrategyProvider);
  }

  /**
   * Static counterpart of the constructor with the same argument order; the providers are stored
   * as given, without checks.
   */
  public static NetworkMetricServiceImpl_Factory create(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<NetworkConfigurations> configsProvider,
      Provider<NetworkMetricCollector> metricCollectorProvider,
      Provider<SamplingStrategy> samplingStrategyProvider) {
    return new NetworkMetricServiceImpl_Factory(metricRecorderFactoryProvider, applicationProvider, executorServiceProvider, configsProvider, metricCollectorProvider, samplingStrategyProvider);
  }

  public static NetworkMetricServiceImpl newInstance(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<NetworkConfigurations> configsProvider,
      Object metricCollector,
      Provider<SamplingStrategy> samplingStrategyProvider) {
    // The collector arrives typed as Object and is cast here, so an argument that is not a
    // NetworkMetricCollector fails with a ClassCastException at this point.
    return new NetworkMetricServiceImpl(metricRecorderFactory, application, executorService, configsProvider, (NetworkMetricCollector) metricCollector, samplingStrategyProvider);
  }
}
