/*
 * Wires battery metric collection into Dagger by binding the service interface to its
 * implementation, supplying an Optional of it, and contributing it to the set of metric services.
 * The Optional is present only on API level 24 or higher when shutdown is not reported, and the
 * set contribution follows that Optional. The service is only requested from its Provider when
 * enabled.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import android.os.Build;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger module that enables battery consumption metric collections in Primes
 *
 */
@dagger.Module
public abstract class PrimesBatteryDaggerModule {
  private PrimesBatteryDaggerModule() {}

  /**
   * On a device at API 23 the check below fails, so the Optional is absent.
   */
  static final int BATTERY_METRIC_SERVICE_MIN_SDK = 24;

  @Binds
  abstract BatteryMetricService metricService(BatteryMetricServiceImpl impl);

  @Provides
  static Optional<BatteryMetricService> batteryServiceOptional(
      Provider<BatteryMetricService> metricServiceProvider, Shutdown shutdown) {
    boolean shouldUseService =
        Build.VERSION.SDK_INT >= BATTERY_METRIC_SERVICE_MIN_SDK && !shutdown.isShutdown();
    return shouldUseService
        ? Optional.of(metricServiceProvider.get())
        : Optional.<BatteryMetricService>absent();
  }

  @Provides
  @ElementsIntoSet
  static Set<MetricService> batteryService(
      Provider<BatteryMetricServiceImpl> metricImpl, Optional<BatteryMetricService> optionalMetric) {
    // Adds zero or one element to the multibound set, leaving other contributors untouched.
    return optionalMetric.isPresent()
        ? ImmutableSet.<MetricService>of(metricImpl.get())
        : ImmutableSet.<MetricService>of(); // empty effectively removes from iteration
  }
}
