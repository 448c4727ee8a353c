/*
 * On initialize, if enabled, starts sampled method tracing into a fixed file in the cache
 * directory and schedules its stop on the shared executor after the configured duration.
 * stopSample then ends tracing and records the settings next to the duration actually measured.
 * The configs read once in onInitialize are passed to stopSample, so the recorded values match the
 * sample taken even if the provider's answer changes.
 */
package com.google.android.libraries.performance.primes.metrics.cpuprofiling;

import android.app.Application;
import android.os.Debug;
import android.os.SystemClock;

import com.google.android.libraries.performance.primes.PrimesExecutors;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * When CPU profiling is enabled, takes one method-trace sample once Primes initializes, into a
 * file in the app's cache, and records how it was taken.
 */
@Singleton
public final class CpuProfilingService implements MetricService {
  private final MetricRecorder metricRecorder;
  private final Application application;
  private final ListeningScheduledExecutorService executorService;
  private final Provider<CpuProfilingConfigurations> configsProvider;

  @Inject
  public CpuProfilingService(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<CpuProfilingConfigurations> configsProvider) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.application = application;
    this.executorService = executorService;
    this.configsProvider = configsProvider;
  }

  @Override
  public void onInitialize() {
    CpuProfilingConfigurations configs = configsProvider.get();
    if (!configs.isEnabled()) {
      return;
    }
    // The file name is fixed, so every sample is written to the same path.
    File trace = new File(application.getCacheDir(), "primes_cpu_profiling.trace");
    long startMs = SystemClock.elapsedRealtime();
    // The arguments are path, buffer size in bytes, then interval in microseconds; with the
    // defaults that is 2,097,152 bytes sampled every 1000 µs.
    Debug.startMethodTracingSampling(
        trace.getPath(), configs.getSampleBufferSizeBytes(), configs.getSampleFrequencyMicros());
    // Nothing waits on the scheduled stop, so handleListenableFuture logs its failure.
    PrimesExecutors.handleListenableFuture(
        executorService.schedule(
            () -> stopSample(configs, startMs),
            configs.getSampleDurationMs(),
            TimeUnit.MILLISECONDS));
  }

  private void stopSample(CpuProfilingConfigurations configs, long startMs) {
    Debug.stopMethodTracing();
    metricRecorder.recordMetric(
        Metric.newBuilder()
            .setMetric(
                SystemHealthProto.SystemHealthMetric.newBuilder()
                    .setCpuProfilingMetric(
                        SystemHealthProto.CpuProfilingMetric.newBuilder()
                            .setSampleBufferSize(configs.getSampleBufferSizeBytes())
                            .setSampleDurationActual(SystemClock.elapsedRealtime() - startMs)
                            .setSampleDurationScheduled(configs.getSampleDurationMs())
                            .setSampleFrequency(1_000_000 / configs.getSampleFrequencyMicros())
                            .setSamplesPerEpoch(1))
                    .build())
            .build());
  }

  @Override
  public void onShutdown() {}
}
