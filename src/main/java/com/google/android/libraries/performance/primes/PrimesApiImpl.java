/*
 * Stands behind the Primes facade as a swappable delegate: every PrimesApi call goes to the
 * primesApi field, which is a NoopPrimesApi until initialize replaces it with the
 * ConfiguredPrimesApi. The injected providers put off building that API, the metric services and
 * the recorder factory until initialize runs. Shutdown is the shared state. Initialize does
 * nothing once it reports shut down, each metric service is registered with it, and shutdown() and
 * registerShutdownListener go to it directly rather than through the delegate.
 */
package com.google.android.libraries.performance.primes;

import android.os.Build;

import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Primes once initialized: initializing builds the configured Primes, starts every metric service
 * that the configuration provides, with each told when Primes shuts down, and records that Primes
 * was initialized.
 */
@Singleton
final class PrimesApiImpl implements PrimesApi {
  /**
   * Providers rather than instances, so nothing configured is built when this object is injected;
   * it is built only when initialize calls get.
   */
  private final Provider<ConfiguredPrimesApi> configuredPrimesApiProvider;
  private final Provider<Set<MetricService>> metricServicesProvider;
  private final Provider<MetricRecorderFactory> metricRecorderFactoryProvider;
  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;
  private final Shutdown shutdown;
  /**
   * Volatile, so forwarding methods on any thread see the swap made in initialize without taking
   * its lock.
   */
  private volatile PrimesApi primesApi = new NoopPrimesApi();
  /**
   * Guarded by the lock of the synchronized initialize and read nowhere else.
   */
  private boolean initialized;

  @Inject
  PrimesApiImpl(
      Provider<ConfiguredPrimesApi> configuredPrimesApiProvider,
      Provider<Set<MetricService>> metricServicesProvider,
      Provider<MetricRecorderFactory> metricRecorderFactoryProvider,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Shutdown shutdown) {
    this.configuredPrimesApiProvider = configuredPrimesApiProvider;
    this.metricServicesProvider = metricServicesProvider;
    this.metricRecorderFactoryProvider = metricRecorderFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.shutdown = shutdown;
  }

  /** Primes runs on every supported Android version (API 16 and up). */
  static boolean isPrimesSupported() {
    return Build.VERSION.SDK_INT >= 16;
  }

  /** Initializes once; later calls do nothing. */
  synchronized void initialize() {
    // A shut-down instance is never initialized, so it keeps forwarding to the noop API.
    if (initialized || shutdown.isShutdown()) {
      return;
    }
    // Set before the steps below, so if a step throws, later calls still return early rather than
    // retry.
    initialized = true;
    // Swapped in before any service starts, so calls made from onInitialize reach the configured
    // API.
    primesApi = configuredPrimesApiProvider.get();
    for (MetricService metricService : metricServicesProvider.get()) {
      // Each service is registered with shutdown before its onInitialize runs.
      shutdown.registerShutdownListenerOrShutdown(metricService);
      metricService.onInitialize();
    }
    // Records the PRIMES_INITIALIZED event through a recorder made on Primes' executor with
    // RateLimiting.none(). The resulting future goes to handleListenableFuture and is not waited
    // on here.
    PrimesExecutors.handleListenableFuture(
        metricRecorderFactoryProvider
            .get()
            .create(executorServiceProvider.get(), RateLimiting.none())
            .recordMetric(
                Metric.newBuilder()
                    .setMetric(
                        SystemHealthProto.SystemHealthMetric.newBuilder()
                            .setPrimesStats(
                                SystemHealthProto.PrimesStats.newBuilder()
                                    .setPrimesEvent(
                                        SystemHealthProto.PrimesStats.PrimesEvent
                                            .PRIMES_INITIALIZED))
                            .build())
                    .build()));
  }

  @Override
  public boolean registerShutdownListener(ShutdownListener shutdownListener) {
    return shutdown.registerShutdownListener(shutdownListener);
  }

  @Override
  public void shutdown() {
    // Does not change primesApi, so later calls still reach the configured API.
    shutdown.shutdown();
  }

  @Override
  public Supplier<ListeningScheduledExecutorService> getExecutorServiceSupplier() {
    return primesApi.getExecutorServiceSupplier();
  }

  @Override
  public ListenableFuture<?> executeAfterInitialized(Runnable runnable) {
    // Before initialize, the noop API returns a completed future and drops the runnable; it is not
    // queued for later.
    return primesApi.executeAfterInitialized(runnable);
  }

  @Override
  public boolean isNetworkEnabled() {
    return primesApi.isNetworkEnabled();
  }

  @Override
  public void startMemoryMonitor() {
    primesApi.startMemoryMonitor();
  }

  @Override
  public void startCrashMonitor() {
    primesApi.startCrashMonitor();
  }

  @Override
  public void recordMemory(String name, boolean isConstantName) {
    primesApi.recordMemory(name, isConstantName);
  }

  @Override
  public void startGlobalTimer(String name) {
    primesApi.startGlobalTimer(name);
  }

  @Override
  public void stopGlobalTimer(String name, boolean isConstantName) {
    primesApi.stopGlobalTimer(name, isConstantName);
  }

  @Override
  public void cancelGlobalTimer(String name) {
    primesApi.cancelGlobalTimer(name);
  }

  @Override
  public void recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    primesApi.recordDuration(token, name, startMs, endMs, metricExtension);
  }

  @Override
  public void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent) {
    primesApi.recordNetworkEvent(networkEvent);
  }
}
