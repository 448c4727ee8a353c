/*
 * Dagger factory that constructs TimeAnimatorJankMetricServiceImpl from a metric recorder factory,
 * the Application and a scheduled executor, plus a Provider of JankConfigurations. get() resolves
 * the first three providers at call time and hands the configurations provider over unresolved, so
 * the service receives the provider rather than a JankConfigurations value. newInstance is the
 * static path for callers that already hold resolved dependencies.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import android.app.Application;

import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeAnimatorJankMetricServiceImpl_Factory implements Factory<TimeAnimatorJankMetricServiceImpl> {
  private final Provider<MetricRecorderFactory> metricRecorderFactoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Resolved only inside get(), so creating the factory does not itself request an executor.
   */
  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;

  private final Provider<JankConfigurations> configsProvider;

  public TimeAnimatorJankMetricServiceImpl_Factory(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<JankConfigurations> configsProvider) {
    this.metricRecorderFactoryProvider = metricRecorderFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.configsProvider = configsProvider;
  }

  @Override
  public TimeAnimatorJankMetricServiceImpl get() {
    // Builds a new service on every call; any single-instance behavior has to come from how this
    // factory is wrapped or scoped.
    return newInstance(metricRecorderFactoryProvider.get(), applicationProvider.get(), executorServiceProvider.get(), configsProvider);
  }

  public static TimeAnimatorJankMetricServiceImpl_Factory create(
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<JankConfigurations> configsProvider) {
    return new TimeAnimatorJankMetricServiceImpl_Factory(metricRecorderFactoryProvider, applicationProvider, executorServiceProvider, configsProvider);
  }

  public static TimeAnimatorJankMetricServiceImpl newInstance(
      MetricRecorderFactory metricRecorderFactory, Application application,
      ListeningScheduledExecutorService executorService,
      Provider<JankConfigurations> configsProvider) {
    // Passes its arguments straight to the constructor in the same order.
    return new TimeAnimatorJankMetricServiceImpl(metricRecorderFactory, application, executorService, configsProvider);
  }
}
