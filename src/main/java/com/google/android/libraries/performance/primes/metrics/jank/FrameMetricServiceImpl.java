/*
 * Feeds frame durations from Android's per-window frame metrics into a JankMeasurements, which
 * passes each frame to every running named measurement and records a measurement when it stops.
 * onInitialize registers a lifecycle tracker that attaches a frame listener to each activity's
 * window on resume and detaches it on pause. Frames therefore flow only between onInitialize and
 * onShutdown, and only from resumed windows. start, stop, cancel and monitorAllActivities delegate
 * to the measurements, and a measurement started before onInitialize sees no frames until then.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/**
 * Measures jank with the frame metrics (API 24) of the resumed activity's window: each frame's
 * total duration is one frame, while any measurement runs.
 */
@Singleton
public final class FrameMetricServiceImpl extends JankMetricService implements MetricService {
  private final Application application;
  private final JankMeasurements measurements;
  /**
   * One listener instance is shared by every window, so the same reference can later be passed to
   * removeOnFrameMetricsAvailableListener.
   */
  private final Window.OnFrameMetricsAvailableListener frameListener = this::onFrameMetrics;
  /**
   * Weak keys keep this set from holding an activity in memory once nothing else references it.
   */
  private final Set<Activity> followedActivities =
      Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
  private final JankMeasurements.ActivityCallbacks windowTracker =
      new JankMeasurements.ActivityCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
          // Frame callbacks are delivered through a main-looper handler, so onFrameMetrics and the
          // fan-out to measurements run on the main thread.
          activity
              .getWindow()
              .addOnFrameMetricsAvailableListener(
                  frameListener, new Handler(Looper.getMainLooper()));
          followedActivities.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
          // An activity resumed before this service started has no listener to remove.
          if (followedActivities.remove(activity)) {
            activity.getWindow().removeOnFrameMetricsAvailableListener(frameListener);
          }
        }
      };

  @Inject
  public FrameMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<JankConfigurations> configsProvider,
      FrameTimeMeasurementFactory measurementFactory) {
    this.application = application;
    // This service builds its own JankMeasurements with an unthrottled recorder, so measurement
    // names are scoped to this service.
    measurements =
        new JankMeasurements(
            metricRecorderFactory.create(executorService, RateLimiting.none()),
            application,
            configsProvider,
            measurementFactory);
  }

  private void onFrameMetrics(Window window, FrameMetrics frameMetrics, int dropCount) {
    // TOTAL_DURATION is in nanoseconds and toMillis truncates. So 17_900_000 ns counts as 17 ms
    // and is not janky, while 18_000_000 ns counts as 18 ms and is.
    measurements.addFrame(
        TimeUnit.NANOSECONDS.toMillis(frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)));
  }

  @Override
  public void onInitialize() {
    application.registerActivityLifecycleCallbacks(windowTracker);
  }

  @Override
  public void onShutdown() {
    application.unregisterActivityLifecycleCallbacks(windowTracker);
  }

  @Override
  public void monitorAllActivities() {
    measurements.monitorAllActivities(this);
  }

  @Override
  public void start(String customMetricName) {
    measurements.start(customMetricName);
  }

  @Override
  public ListenableFuture<Void> stop(
      String customMetricName,
      boolean allowSystemInterference,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    return measurements.stop(customMetricName, metricExtension);
  }

  @Override
  public void cancel(String customMetricName) {
    measurements.cancel(customMetricName);
  }
}
