/*
 * Dagger factory for StrictModeService. get() resolves the recorder factory and Shutdown at once
 * but passes the executor provider itself, since the service reads the executor again in
 * onInitialize. Each get() builds a new instance.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StrictModeService_Factory implements Factory<StrictModeService> {
  private final Provider<MetricRecorderFactory> metricRecorderFactoryProvider;

  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;

  private final Provider<Shutdown> shutdownProvider;

  public StrictModeService_Factory(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<Shutdown> shutdownProvider) {
    this.metricRecorderFactoryProvider = metricRecorderFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.shutdownProvider = shutdownProvider;
  }

  @Override
  public StrictModeService get() {
    // Building a service here also registers it with Shutdown, because its constructor does that.
    return newInstance(metricRecorderFactoryProvider.get(), executorServiceProvider, shutdownProvider.get());
  }

  public static StrictModeService_Factory create(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<Shutdown> shutdownProvider) {
    // create() only stores the providers; nothing is resolved until get().
    return new StrictModeService_Factory(metricRecorderFactoryProvider, executorServiceProvider, shutdownProvider);
  }

  /**
   * Used by get(); callers that already hold the resolved dependencies can build the service
   * directly.
   */
  public static StrictModeService newInstance(MetricRecorderFactory metricRecorderFactory,
      Provider<ListeningScheduledExecutorService> executorServiceProvider, Shutdown shutdown) {
    return new StrictModeService(metricRecorderFactory, executorServiceProvider, shutdown);
  }
}
