/*
 * Keeps the named jank measurements of one service in two concurrent maps, holding a histogram and
 * a start time per name. This lets start, stop, cancel and addFrame come from different threads.
 * start opens a measurement only while configurations are enabled, addFrame passes each frame to
 * every open histogram, and stop closes one and records its JankMetric with the elapsed time.
 * monitorAllActivities drives start and stop through the owning service from activity lifecycle
 * callbacks.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * The running jank measurements of a jank metric service, by name: each frame that the service
 * sees goes to all of them, and a stopped one is recorded under its name.
 */
final class JankMeasurements {
  private final MetricRecorder metricRecorder;
  private final Application application;
  private final Provider<JankConfigurations> configsProvider;
  private final FrameTimeMeasurementFactory measurementFactory;
  private final Map<String, FrameTimeHistogram> measurements = new ConcurrentHashMap<>();
  private final Map<String, Long> startTimesMs = new ConcurrentHashMap<>();

  JankMeasurements(
      MetricRecorder metricRecorder,
      Application application,
      Provider<JankConfigurations> configsProvider,
      FrameTimeMeasurementFactory measurementFactory) {
    this.metricRecorder = metricRecorder;
    this.application = application;
    this.configsProvider = configsProvider;
    this.measurementFactory = measurementFactory;
  }

  boolean isEmpty() {
    return measurements.isEmpty();
  }

  void addFrame(long frameTimeMs) {
    // Iteration over the concurrent map's values is weakly consistent, so a measurement started or
    // stopped during this loop may or may not receive the frame.
    for (FrameTimeHistogram measurement : measurements.values()) {
      measurement.addFrame(frameTimeMs);
    }
  }

  void start(String name) {
    // Configurations are read at every start, so toggling enablement affects only later starts. A
    // start while disabled leaves any running measurement of that name untouched.
    if (configsProvider.get().isEnabled()) {
      startTimesMs.put(name, SystemClock.elapsedRealtime());
      // Starting a name that is already running replaces its histogram and start time, discarding
      // the frames gathered so far.
      measurements.put(name, measurementFactory.newMeasurement());
    }
  }

  ListenableFuture<Void> stop(
      String name, @Nullable ExtensionMetric.MetricExtension metricExtension) {
    FrameTimeHistogram measurement = measurements.remove(name);
    Long startMs = startTimesMs.remove(name);
    // If either map lacks the name, this returns a completed future and records nothing. That
    // happens when it was never started, was started while disabled, or was already stopped or
    // cancelled.
    if (measurement == null || startMs == null) {
      return Futures.immediateVoidFuture();
    }
    SystemHealthProto.SystemHealthMetric.Builder metric =
        SystemHealthProto.SystemHealthMetric.newBuilder()
            .setCustomEventName(name)
            .setJankMetric(
                measurement.toJankMetric(SystemClock.elapsedRealtime() - startMs));
    if (metricExtension != null) {
      metric.setMetricExtension(metricExtension);
    }
    return metricRecorder.recordMetric(Metric.newBuilder().setMetric(metric.build()).build());
  }

  void cancel(String name) {
    measurements.remove(name);
    startTimesMs.remove(name);
  }

  /** Has the service measure each activity while it is resumed, under its class name. */
  void monitorAllActivities(JankMetricService service) {
    application.registerActivityLifecycleCallbacks(
        new ActivityCallbacks() {
          @Override
          public void onActivityResumed(Activity activity) {
            // The activity's class name is the measurement name, so each span from resume to pause
            // becomes one recorded metric.
            service.start(activity.getClass().getName());
          }

          @Override
          public void onActivityPaused(Activity activity) {
            // The returned future is dropped, and the null argument means no extension is
            // attached.
            service.stop(activity.getClass().getName(), false, null);
          }
        });
  }

  /** Activity lifecycle callbacks that ignore every call but those they override. */
  abstract static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
  }
}
