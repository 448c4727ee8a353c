/*
 * Passes each Primes call to the matching metric service, fetching that service from its provider
 * on every call instead of holding it. Optional services are skipped when absent, so a call for a
 * metric that is off does nothing. The memory service is always provided, so it is guarded by the
 * memory configuration and the shared Shutdown state instead. Futures returned by the services go
 * to PrimesExecutors.handleListenableFuture and are not returned to the caller.
 */
package com.google.android.libraries.performance.primes;

import com.google.android.libraries.performance.primes.metrics.battery.BatteryMetricService;
import com.google.android.libraries.performance.primes.metrics.crash.CrashMetricService;
import com.google.android.libraries.performance.primes.metrics.jank.JankMetricService;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryMetricService;
import com.google.android.libraries.performance.primes.metrics.network.NetworkMetricService;
import com.google.android.libraries.performance.primes.metrics.storage.StorageMetricService;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricService;
import com.google.android.libraries.performance.primes.metrics.timer.TimerMetricServiceRestricted;
import com.google.android.libraries.performance.primes.metrics.trace.TraceMetricService;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.annotation.Nullable;
import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;

/**
 * Primes as configured: each call goes to the metric service that the configuration provides,
 * and does nothing when that service is absent (disabled, unsupported or shut down).
 */
final class ConfiguredPrimesApi implements PrimesApi {
  /**
   * Read on each call rather than copied at construction, so each method sees what these getters
   * return at that moment.
   */
  private final PrimesConfigurations configs;
  private final Shutdown shutdown;
  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;
  /**
   * Providers rather than services: whether a service is present is asked again on each call, not
   * fixed at construction.
   */
  private final Provider<Optional<CrashMetricService>> crashMetricServiceProvider;
  private final Provider<MemoryMetricService> memoryMetricServiceProvider;
  private final Provider<Optional<NetworkMetricService>> networkMetricServiceProvider;
  private final Provider<Optional<TimerMetricService>> timerMetricServiceProvider;
  private final Provider<Optional<TimerMetricServiceRestricted>>
      timerMetricServiceRestrictedProvider;

  ConfiguredPrimesApi(
      Provider<MetricTransmitter> metricTransmitterProvider,
      PrimesConfigurations configs,
      Shutdown shutdown,
      Provider<ListeningScheduledExecutorService> executorServiceProvider,
      Provider<Optional<BatteryMetricService>> batteryMetricServiceProvider,
      Provider<Optional<CrashMetricService>> crashMetricServiceProvider,
      Provider<Optional<JankMetricService>> jankMetricServiceProvider,
      Provider<MemoryMetricService> memoryMetricServiceProvider,
      Provider<Optional<NetworkMetricService>> networkMetricServiceProvider,
      Provider<Optional<StorageMetricService>> storageMetricServiceProvider,
      Provider<Optional<TimerMetricService>> timerMetricServiceProvider,
      Provider<Optional<TraceMetricService>> traceMetricServiceProvider,
      Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider) {
    this.configs = configs;
    this.shutdown = shutdown;
    this.executorServiceProvider = executorServiceProvider;
    this.crashMetricServiceProvider = crashMetricServiceProvider;
    this.memoryMetricServiceProvider = memoryMetricServiceProvider;
    this.networkMetricServiceProvider = networkMetricServiceProvider;
    this.timerMetricServiceProvider = timerMetricServiceProvider;
    this.timerMetricServiceRestrictedProvider = timerMetricServiceRestrictedProvider;
  }

  @Override
  public boolean registerShutdownListener(ShutdownListener shutdownListener) {
    // Delegates to the shared Shutdown and passes its boolean result back unchanged.
    return shutdown.registerShutdownListener(shutdownListener);
  }

  @Override
  public Supplier<ListeningScheduledExecutorService> getExecutorServiceSupplier() {
    // A method reference, so no executor is fetched until the caller invokes get() on the returned
    // supplier.
    return executorServiceProvider::get;
  }

  @Override
  public ListenableFuture<?> executeAfterInitialized(Runnable runnable) {
    // Fetches the executor, then submits. The returned future completes when the runnable has run
    // on that executor and fails with whatever it throws.
    return executorServiceProvider.get().submit(runnable);
  }

  @Override
  public boolean isNetworkEnabled() {
    // All three must hold, tested left to right: an absent or disabled network configuration
    // returns false without asking the provider for the service.
    return configs.networkConfigurations().isPresent()
        && configs.networkConfigurations().get().isEnabled()
        && networkMetricServiceProvider.get().isPresent();
  }

  @Override
  public void startMemoryMonitor() {
    // Both the enabled flag and shutdown must allow it. For example, enabled but already shut down
    // starts nothing.
    if (configs.memoryConfigurations().isEnabled() && !shutdown.isShutdown()) {
      memoryMetricServiceProvider.get().startMonitoring();
    }
  }

  @Override
  public void startCrashMonitor() {
    Optional<CrashMetricService> crashMetricService = crashMetricServiceProvider.get();
    if (crashMetricService.isPresent()) {
      // The crash handler is installed only when a crash service is provided; otherwise this call
      // changes nothing.
      crashMetricService.get().setPrimesExceptionHandlerAsDefaultHandler();
    }
  }

  @Override
  public void recordMemory(String name, boolean isConstantName) {
    // Guarded by shutdown alone; the name and isConstantName go to the memory service unchanged.
    if (!shutdown.isShutdown()) {
      PrimesExecutors.handleListenableFuture(
          memoryMetricServiceProvider.get().recordMemory(name, isConstantName));
    }
  }

  @Override
  public void startGlobalTimer(String name) {
    // startGlobal, stopGlobal and cancelGlobal each fetch the service anew, and each does nothing
    // when it is absent.
    Optional<TimerMetricService> timerMetricService = timerMetricServiceProvider.get();
    if (timerMetricService.isPresent()) {
      timerMetricService.get().startGlobal(name);
    }
  }

  @Override
  public void stopGlobalTimer(String name, boolean isConstantName) {
    Optional<TimerMetricService> timerMetricService = timerMetricServiceProvider.get();
    if (timerMetricService.isPresent()) {
      // The third argument is passed as null.
      PrimesExecutors.handleListenableFuture(
          timerMetricService.get().stopGlobal(name, isConstantName, null));
    }
  }

  @Override
  public void cancelGlobalTimer(String name) {
    Optional<TimerMetricService> timerMetricService = timerMetricServiceProvider.get();
    if (timerMetricService.isPresent()) {
      timerMetricService.get().cancelGlobal(name);
    }
  }

  @Override
  public void recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    // Uses the restricted timer service, a separate provider from the global timers'. The token,
    // name, times and extension are passed through unchanged.
    Optional<TimerMetricServiceRestricted> timerMetricService =
        timerMetricServiceRestrictedProvider.get();
    if (timerMetricService.isPresent()) {
      PrimesExecutors.handleListenableFuture(
          timerMetricService.get().recordDuration(token, name, startMs, endMs, metricExtension));
    }
  }

  @Override
  public void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent) {
    // Checks only that the service is present, not the configuration flag tested by
    // isNetworkEnabled().
    Optional<NetworkMetricService> networkMetricService = networkMetricServiceProvider.get();
    if (networkMetricService.isPresent()) {
      networkMetricService.get().recordNetworkEvent(networkEvent);
    }
  }
}
