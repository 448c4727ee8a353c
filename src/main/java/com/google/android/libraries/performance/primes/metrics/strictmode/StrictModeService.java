/*
 * Installs StrictMode policies that detect everything and turns thread-policy violations into
 * system-health metrics. onInitialize sets the VM policy directly and posts the thread policy to
 * the UI thread, and onShutdown restores LAX for both in the same way. Disk-read, disk-write and
 * custom violations are mapped to a violation type, wrapped in a Metric and given to the recorder
 * built in the constructor. Other thread violations and all VM violations produce nothing.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import android.os.StrictMode;
import android.os.strictmode.CustomViolation;
import android.os.strictmode.DiskReadViolation;
import android.os.strictmode.DiskWriteViolation;
import android.os.strictmode.Violation;

import com.google.android.libraries.performance.primes.PrimesExecutors;
import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.stitch.util.ThreadUtil;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

@Singleton
public final class StrictModeService implements MetricService {

  /**
   * penaltyListener needs a listener for the VM policy, and this one drops every VM violation.
   */
  private final StrictMode.OnVmViolationListener onVmViolation =
      (v) -> {
        // Do nothing.
      };

  /**
   * The same limiter is given to the recorder and checked before each thread violation is turned
   * into a metric.
   */
  private final RateLimiting rateLimiter = RateLimiting.none();
  private final MetricRecorder metricRecorder;
  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;

  @Inject
  StrictModeService(
      MetricRecorderFactory metricRecorderFactory,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Shutdown shutdown) {
    this.metricRecorder =
        metricRecorderFactory.create(executorServiceProvider.get(), rateLimiter);
    this.executorServiceProvider = executorServiceProvider;
    shutdown.registerShutdownListenerOrShutdown(this);
  }

  @Override
  public void onInitialize() {
    // The VM policy is process-wide, so it is set straight from the calling thread; violation
    // callbacks run on the executor from the provider, not on the thread that violated.
    StrictMode.setVmPolicy(
        new StrictMode.VmPolicy.Builder()
            .detectAll()
            .penaltyListener(executorServiceProvider.get(), onVmViolation)
            .build());
    // Thread policies apply per thread, so posting makes this one take effect on the UI thread
    // rather than on the caller's thread.
    ThreadUtil.postOnUiThread(
        () ->
            StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyListener(executorServiceProvider.get(), this::onThreadViolation)
                    .build()));
  }

  @Override
  public void onShutdown() {
    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    // Restoring LAX on the UI thread undoes the thread policy on the same thread where
    // onInitialize set it.
    ThreadUtil.postOnUiThread(() -> StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX));
  }

  private void onThreadViolation(Violation v) {
    if (rateLimiter.isRateLimitExceeded()) {
      return;
    }
    SystemHealthProto.StrictModeViolationMetric.Builder violation =
        SystemHealthProto.StrictModeViolationMetric.newBuilder();
    if (v instanceof DiskReadViolation) {
      violation.setViolationType(SystemHealthProto.StrictModeViolationMetric.ViolationType.DISK_READ);
    } else if (v instanceof DiskWriteViolation) {
      violation.setViolationType(SystemHealthProto.StrictModeViolationMetric.ViolationType.DISK_WRITE);
    } else if (v instanceof CustomViolation) {
      violation.setViolationType(SystemHealthProto.StrictModeViolationMetric.ViolationType.SLOW);
    } else {
      // Any other violation type yields no metric.
      return;
    }
    SystemHealthProto.SystemHealthMetric metric =
        SystemHealthProto.SystemHealthMetric.newBuilder().setStrictModeViolation(violation).build();
    // The recording future is passed to PrimesExecutors.handleListenableFuture rather than awaited
    // here.
    PrimesExecutors.handleListenableFuture(
        metricRecorder.recordMetric(Metric.newBuilder().setMetric(metric).build()));
  }
}
