/*
 * Tracks two clocks, elapsed realtime and the process's CPU time, as a pair of last readings
 * shared by onInitialize, both lifecycle callbacks and record(). onInitialize takes the first
 * snapshot before registering with AppLifecycleMonitor, so the first move already has a baseline.
 * Each move calls record(), which swaps in a new snapshot and, when enabled, sends the differences
 * to a MetricRecorder with no rate limiting. onShutdown unregisters, so later moves are not
 * measured.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import com.google.android.libraries.performance.primes.AppLifecycleMonitor;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.BatteryMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Takes a snapshot when Primes initializes and at each move of the app between foreground and
 * background, and records the difference from the one before while battery metrics are enabled,
 * stamped with the move that began that stretch.
 */
@Singleton
public final class BatteryMetricServiceImpl extends BatteryMetricService
    implements MetricService, AppLifecycleMonitor.Listener {
  private final MetricRecorder metricRecorder;
  private final Provider<BatteryConfigurations> configsProvider;
  private final AppLifecycleMonitor appLifecycleMonitor;
  /**
   * Milliseconds since boot at the last snapshot, deep sleep included; zero until onInitialize
   * runs.
   */
  private long lastRealtimeMs;
  /**
   * CPU milliseconds the process had used at the last snapshot.
   */
  private long lastCpuTimeMs;

  @Inject
  public BatteryMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      ListeningScheduledExecutorService executorService,
      Provider<BatteryConfigurations> configsProvider,
      AppLifecycleMonitor appLifecycleMonitor) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.configsProvider = configsProvider;
    this.appLifecycleMonitor = appLifecycleMonitor;
  }

  @Override
  public void onInitialize() {
    snapshot();
    appLifecycleMonitor.register(this);
  }

  @Override
  public void onShutdown() {
    appLifecycleMonitor.unregister(this);
  }

  @Override
  public void onAppToForeground(Activity activity) {
    // Coming to the foreground ends a stretch that began when the app went to the background,
    // hence this stamp.
    record(BatteryMetric.BatteryStatsDiff.SampleInfo.FOREGROUND_TO_BACKGROUND);
  }

  @Override
  public void onAppToBackground(Activity activity) {
    // Going to the background ends a stretch that began with the move to the foreground.
    record(BatteryMetric.BatteryStatsDiff.SampleInfo.BACKGROUND_TO_FOREGROUND);
  }

  /**
   * Synchronized with snapshot() so two moves cannot interleave their read of the previous pair
   * with their new snapshot; the nested call reenters the same lock.
   */
  private synchronized void record(BatteryMetric.BatteryStatsDiff.SampleInfo startInfo) {
    long realtimeMs = lastRealtimeMs;
    long cpuTimeMs = lastCpuTimeMs;
    // The snapshot is taken even while disabled, and configsProvider is read on every move, so
    // enabling later measures only the stretch since the last move. Readings of 10,000 and 2,000
    // followed by 25,000 and 2,600 give a duration of 15,000 ms with 600 ms of user CPU.
    snapshot();
    if (!configsProvider.get().isEnabled()) {
      return;
    }
    metricRecorder.recordMetric(
        Metric.newBuilder()
            .setMetric(
                SystemHealthProto.SystemHealthMetric.newBuilder()
                    .setBatteryUsageMetric(
                        BatteryMetric.BatteryUsageMetric.newBuilder()
                            .setBatteryStatsDiff(
                                BatteryMetric.BatteryStatsDiff.newBuilder()
                                    .setStartInfo(startInfo)
                                    .setDurationMs(lastRealtimeMs - realtimeMs)
                                    .setUidHealthProtoDiff(
                                        BatteryMetric.UidHealthProto.newBuilder()
                                            .setRealtimeBatteryMs(lastRealtimeMs - realtimeMs)
                                            .setUserCpuTimeMs(lastCpuTimeMs - cpuTimeMs))))
                    .build())
            .build());
  }

  private synchronized void snapshot() {
    lastRealtimeMs = SystemClock.elapsedRealtime();
    lastCpuTimeMs = Process.getElapsedCpuTime();
  }
}
