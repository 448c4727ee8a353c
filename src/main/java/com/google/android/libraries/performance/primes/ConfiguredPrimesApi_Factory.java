/*
 * Builds ConfiguredPrimesApi instances for Dagger from thirteen injected providers. The
 * constructor and create() only store the providers, so nothing is resolved until get() is called.
 * On each call, get() resolves just the configurations and the shutdown object. It forwards the
 * other eleven providers unresolved, so this factory never obtains the transmitter, executor or
 * metric services itself. newInstance is the shared construction path, and it can also be called
 * directly with configs and shutdown already resolved.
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
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No instance is cached here: every get() call constructs a new ConfiguredPrimesApi, so whether
 * one instance is shared depends on how the binding that uses this factory is scoped.
 */
public final class ConfiguredPrimesApi_Factory implements Factory<ConfiguredPrimesApi> {
  private final Provider<MetricTransmitter> metricTransmitterProvider;
  private final Provider<PrimesConfigurations> configsProvider;
  private final Provider<Shutdown> shutdownProvider;
  private final Provider<ListeningScheduledExecutorService> executorServiceProvider;
  /**
   * Each Optional-wrapped service may turn out absent, but the provider itself is passed along
   * as-is and this factory never calls get() on it.
   */
  private final Provider<Optional<BatteryMetricService>> batteryMetricServiceProvider;
  private final Provider<Optional<CrashMetricService>> crashMetricServiceProvider;
  private final Provider<Optional<JankMetricService>> jankMetricServiceProvider;
  /**
   * Unlike the other metric services, memory is not wrapped in Optional, so the binding behind
   * this provider has to produce a MemoryMetricService rather than an absent value.
   */
  private final Provider<MemoryMetricService> memoryMetricServiceProvider;
  private final Provider<Optional<NetworkMetricService>> networkMetricServiceProvider;
  private final Provider<Optional<StorageMetricService>> storageMetricServiceProvider;
  private final Provider<Optional<TimerMetricService>> timerMetricServiceProvider;
  private final Provider<Optional<TraceMetricService>> traceMetricServiceProvider;
  private final Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider;

  /**
   * Only stores references, and no provider is invoked here, so building the factory does not
   * construct any part of the graph.
   */
  public ConfiguredPrimesApi_Factory(Provider<MetricTransmitter> metricTransmitterProvider, Provider<PrimesConfigurations> configsProvider, Provider<Shutdown> shutdownProvider, Provider<ListeningScheduledExecutorService> executorServiceProvider, Provider<Optional<BatteryMetricService>> batteryMetricServiceProvider, Provider<Optional<CrashMetricService>> crashMetricServiceProvider, Provider<Optional<JankMetricService>> jankMetricServiceProvider, Provider<MemoryMetricService> memoryMetricServiceProvider, Provider<Optional<NetworkMetricService>> networkMetricServiceProvider, Provider<Optional<StorageMetricService>> storageMetricServiceProvider, Provider<Optional<TimerMetricService>> timerMetricServiceProvider, Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider) {
    this.metricTransmitterProvider = metricTransmitterProvider;
    this.configsProvider = configsProvider;
    this.shutdownProvider = shutdownProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.batteryMetricServiceProvider = batteryMetricServiceProvider;
    this.crashMetricServiceProvider = crashMetricServiceProvider;
    this.jankMetricServiceProvider = jankMetricServiceProvider;
    this.memoryMetricServiceProvider = memoryMetricServiceProvider;
    this.networkMetricServiceProvider = networkMetricServiceProvider;
    this.storageMetricServiceProvider = storageMetricServiceProvider;
    this.timerMetricServiceProvider = timerMetricServiceProvider;
    this.traceMetricServiceProvider = traceMetricServiceProvider;
    this.timerMetricServiceRestrictedProvider = timerMetricServiceRestrictedProvider;
  }

  @Override
  public ConfiguredPrimesApi get() {
    // Configs and shutdown are resolved now, once per get(), while the other providers pass
    // through untouched; for example, two get() calls invoke configsProvider.get() twice and yield
    // two distinct ConfiguredPrimesApi objects.
    return newInstance(metricTransmitterProvider, configsProvider.get(), shutdownProvider.get(), executorServiceProvider, batteryMetricServiceProvider, crashMetricServiceProvider, jankMetricServiceProvider, memoryMetricServiceProvider, networkMetricServiceProvider, storageMetricServiceProvider, timerMetricServiceProvider, traceMetricServiceProvider, timerMetricServiceRestrictedProvider);
  }

  /**
   * Static entry point equivalent to the constructor; all arguments are passed through
   * positionally, so their order must match the constructor's parameters exactly.
   */
  public static ConfiguredPrimesApi_Factory create(Provider<MetricTransmitter> metricTransmitterProvider, Provider<PrimesConfigurations> configsProvider, Provider<Shutdown> shutdownProvider, Provider<ListeningScheduledExecutorService> executorServiceProvider, Provider<Optional<BatteryMetricService>> batteryMetricServiceProvider, Provider<Optional<CrashMetricService>> crashMetricServiceProvider, Provider<Optional<JankMetricService>> jankMetricServiceProvider, Provider<MemoryMetricService> memoryMetricServiceProvider, Provider<Optional<NetworkMetricService>> networkMetricServiceProvider, Provider<Optional<StorageMetricService>> storageMetricServiceProvider, Provider<Optional<TimerMetricService>> timerMetricServiceProvider, Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider) {
    return new ConfiguredPrimesApi_Factory(metricTransmitterProvider, configsProvider, shutdownProvider, executorServiceProvider, batteryMetricServiceProvider, crashMetricServiceProvider, jankMetricServiceProvider, memoryMetricServiceProvider, networkMetricServiceProvider, storageMetricServiceProvider, timerMetricServiceProvider, traceMetricServiceProvider, timerMetricServiceRestrictedProvider);
  }

  /**
   * Constructs without a factory: the caller supplies configs and shutdown already resolved, plus
   * the same eleven providers that get() forwards.
   */
  public static ConfiguredPrimesApi newInstance(Provider<MetricTransmitter> metricTransmitterProvider, PrimesConfigurations configs, Shutdown shutdown, Provider<ListeningScheduledExecutorService> executorServiceProvider, Provider<Optional<BatteryMetricService>> batteryMetricServiceProvider, Provider<Optional<CrashMetricService>> crashMetricServiceProvider, Provider<Optional<JankMetricService>> jankMetricServiceProvider, Provider<MemoryMetricService> memoryMetricServiceProvider, Provider<Optional<NetworkMetricService>> networkMetricServiceProvider, Provider<Optional<StorageMetricService>> storageMetricServiceProvider, Provider<Optional<TimerMetricService>> timerMetricServiceProvider, Provider<Optional<TraceMetricService>> traceMetricServiceProvider, Provider<Optional<TimerMetricServiceRestricted>> timerMetricServiceRestrictedProvider) {
    return new ConfiguredPrimesApi(metricTransmitterProvider, configs, shutdown, executorServiceProvider, batteryMetricServiceProvider, crashMetricServiceProvider, jankMetricServiceProvider, memoryMetricServiceProvider, networkMetricServiceProvider, storageMetricServiceProvider, timerMetricServiceProvider, traceMetricServiceProvider, timerMetricServiceRestrictedProvider);
  }
}
