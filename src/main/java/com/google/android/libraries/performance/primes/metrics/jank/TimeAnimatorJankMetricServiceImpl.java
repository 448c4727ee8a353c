/*
 * Drives a JankMeasurements from a TimeAnimator instead of window frame metrics. The animator
 * starts when the first measurement begins and ends once none remain. Measurement maps are updated
 * on the calling thread, while every animator change is posted to the UI thread, so the animator
 * field is only touched there.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import android.animation.TimeAnimator;
import android.app.Application;

import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.stitch.util.ThreadUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/**
 * Measures jank with a TimeAnimator on the UI thread: each animation frame's time since the one
 * before is one frame, while any measurement runs.
 */
@Singleton
public final class TimeAnimatorJankMetricServiceImpl extends JankMetricService
    implements MetricService {
  private final JankMeasurements measurements;
  private TimeAnimator animator;

  @Inject
  TimeAnimatorJankMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<JankConfigurations> configsProvider) {
    measurements =
        new JankMeasurements(
            metricRecorderFactory.create(executorService, RateLimiting.none()),
            application,
            configsProvider,
            new FrameTimeHistogramFactory());
  }

  @Override
  public void monitorAllActivities() {
    measurements.monitorAllActivities(this);
  }

  @Override
  public void start(String customMetricName) {
    measurements.start(customMetricName);
    // Posting after the map update means updateAnimator sees the new measurement and creates the
    // animator if this is the first one.
    ThreadUtil.postOnUiThread(this::updateAnimator);
  }

  @Override
  public ListenableFuture<Void> stop(
      String customMetricName,
      boolean allowSystemInterference,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    // The measurement is stopped before the post, so its frames end at this call even if the
    // animator runs a little longer.
    ListenableFuture<Void> recorded = measurements.stop(customMetricName, metricExtension);
    ThreadUtil.postOnUiThread(this::updateAnimator);
    return recorded;
  }

  @Override
  public void cancel(String customMetricName) {
    measurements.cancel(customMetricName);
    ThreadUtil.postOnUiThread(this::updateAnimator);
  }

  /** Runs the animator while measurements run. */
  private void updateAnimator() {
    // Decides from the current map state rather than counting calls, so several posted updates in
    // a row still settle on the right state.
    if (measurements.isEmpty() && animator != null) {
      animator.end();
      animator = null;
    } else if (!measurements.isEmpty() && animator == null) {
      animator = new TimeAnimator();
      animator.setTimeListener(
          (animation, totalTime, deltaTime) -> {
            if (totalTime > 0) {
              measurements.addFrame(deltaTime);
            }
          });
      animator.start();
    }
  }

  @Override
  public void onInitialize() {}

  @Override
  public void onShutdown() {
    // Posted like every other animator change, so it runs after any update already queued and ends
    // an animator that such an update has just created.
    ThreadUtil.postOnUiThread(
        () -> {
          if (animator != null) {
            animator.end();
            animator = null;
          }
        });
  }
}
