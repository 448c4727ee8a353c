/*
 * Chooses which jank implementation the graph exposes: the FrameMetrics-based one on API 24 and
 * up, and the TimeAnimator-based one below that or when configs force the animator. The same
 * choice feeds both the optional JankMetricService binding and the MetricService set contribution,
 * and only the chosen implementation's Provider has get() called.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import android.os.Build;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Provider;

/** Dagger module for jank metric service. */
@Module
public abstract class PrimesJankDaggerModule {

  @Binds
  abstract FrameTimeMeasurementFactory frameTimeMeasurementFactory(
      FrameTimeHistogramFactory factoryImpl);

  @Provides
  static Optional<JankMetricService> jankServiceOptional(
      Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceProvider,
      Provider<FrameMetricServiceImpl> frameMetricServiceProvider,
      Shutdown shutdown,
      JankConfigurations jankConfigs) {
    // A shutdown state or disabled configs yield absent before either implementation is built.
    if (shutdown.isShutdown() || !jankConfigs.isEnabled()) {
      return Optional.absent();
    }
    boolean useTimeAnimator = useTimeAnimator(jankConfigs);
    // Example: SDK 23 with getAllowTimeAnimator false gives absent rather than falling back to
    // FrameMetrics, which needs API 24.
    if (useTimeAnimator && !jankConfigs.getAllowTimeAnimator()) {
      return Optional.absent();
    }
    return Optional.of(
        useTimeAnimator
            ? timeAnimatorJankMetricServiceProvider.get()
            : frameMetricServiceProvider.get());
  }

  @Provides
  @ElementsIntoSet
  static Set<MetricService> jankServices(
      Provider<TimeAnimatorJankMetricServiceImpl> jankMetric,
      Provider<FrameMetricServiceImpl> frameMetric,
      JankConfigurations jankConfigs) {
    boolean useTimeAnimator = useTimeAnimator(jankConfigs);
    // Unlike jankServiceOptional, this does not consult Shutdown or isEnabled; a disallowed
    // animator contributes no element to the multibound set.
    if (useTimeAnimator && !jankConfigs.getAllowTimeAnimator()) {
      return ImmutableSet.of();
    }
    // Past the early return the second condition is always true, so this ternary reduces to
    // useTimeAnimator.
    return ImmutableSet.of(
        useTimeAnimator(jankConfigs) && jankConfigs.getAllowTimeAnimator()
            ? jankMetric.get()
            : frameMetric.get());
  }

  private static boolean useTimeAnimator(JankConfigurations jankConfigs) {
    return Build.VERSION.SDK_INT < FRAME_METRICS_MIN_SUPPORTED_API || jankConfigs.isUseAnimator();
  }

  // Minimum API level for FrameMetrics; below it TimeAnimator is used. isUseAnimator can force
  // TimeAnimator on any level.
  static final int FRAME_METRICS_MIN_SUPPORTED_API = 24;

  private PrimesJankDaggerModule() {}
}
