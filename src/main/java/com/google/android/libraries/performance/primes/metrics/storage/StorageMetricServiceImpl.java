/*
 * Measures the app's storage use and records it as one PackageMetric through a MetricRecorder.
 * onInitialize checks the configuration and the sampling once and, if both pass, runs
 * recordStorage on the injected executor. recordStorage walks the cache and data directories with
 * sizeOf and takes the APK file's size as the code size. The service holds no state that needs
 * releasing at shutdown.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import android.app.Application;

import com.google.android.libraries.performance.primes.PrimesExecutors;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Once Primes initializes, measures the package's storage on the background executor while
 * storage metrics are enabled and the sampling lets it through: the APK as code, the data
 * directory less its cache as data, and the cache.
 */
@Singleton
public final class StorageMetricServiceImpl extends StorageMetricService implements MetricService {
  private final MetricRecorder metricRecorder;
  private final Application application;
  private final ListeningScheduledExecutorService executorService;
  private final Provider<StorageConfigurations> configsProvider;
  private final Provider<SamplingStrategy> samplingStrategyProvider;

  @Inject
  public StorageMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<StorageConfigurations> configsProvider,
      @StorageSamplingParameters Provider<SamplingStrategy> samplingStrategyProvider) {
    // The recorder shares the injected executor and applies no rate limiting to storage metrics.
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.application = application;
    this.executorService = executorService;
    this.configsProvider = configsProvider;
    this.samplingStrategyProvider = samplingStrategyProvider;
  }

  @Override
  public void onInitialize() {
    // Configuration is checked first, so isSampleAllowed is consulted only when storage metrics
    // are enabled. Both are read once, at initialization; a later change has no effect until
    // onInitialize runs again.
    if (configsProvider.get().isEnabled() && samplingStrategyProvider.get().isSampleAllowed()) {
      // submitAsync moves the directory walk off the initializing thread onto executorService, and
      // the resulting future is handed to handleListenableFuture.
      PrimesExecutors.handleListenableFuture(
          Futures.submitAsync(this::recordStorage, executorService));
    }
  }

  @Override
  public ListenableFuture<Void> recordStorage() {
    // The cache is measured first because on Android it lies inside the data directory and is
    // subtracted from it. For example, a 10 MB data directory holding a 3 MB cache gives dataSize
    // 7 MB.
    long cacheSize = sizeOf(application.getCacheDir());
    long dataSize = sizeOf(application.getDataDir()) - cacheSize;
    String sourceDir = application.getApplicationInfo().sourceDir;
    // A null sourceDir records a code size of 0; otherwise only the base APK file's length counts.
    long codeSize = sourceDir == null ? 0 : new File(sourceDir).length();
    return metricRecorder.recordMetric(
        Metric.newBuilder()
            .setMetric(
                SystemHealthProto.SystemHealthMetric.newBuilder()
                    .setPackageMetric(
                        SystemHealthProto.PackageMetric.newBuilder()
                            .setCacheSize(cacheSize)
                            .setCodeSize(codeSize)
                            .setDataSize(dataSize))
                    .build())
            .build());
  }

  /**
   * Sums file lengths recursively. listFiles returns null for an entry that is not a listable
   * directory, and then that entry's own length is used. An empty directory yields 0, and
   * directory entries themselves add nothing to the total.
   */
  private static long sizeOf(File file) {
    File[] children = file.listFiles();
    if (children == null) {
      return file.length();
    }
    long size = 0;
    for (File child : children) {
      size += sizeOf(child);
    }
    return size;
  }

  @Override
  public void onShutdown() {}
}
