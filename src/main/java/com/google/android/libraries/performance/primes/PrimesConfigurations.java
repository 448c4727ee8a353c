/*
 * Holds a provider for each metric's settings and turns each provider into a value on first use. A
 * @Memoized accessor calls the provider once per instance and caches the result, wrapped in
 * Optional for the optional settings. The Builder takes a provider, an Optional provider or, for
 * some metrics, a ready value that it wraps in a provider. Reading is lazy, so building a
 * PrimesConfigurations runs no provider, and a failing provider throws from the accessor that
 * first calls it.
 */
package com.google.android.libraries.performance.primes;

import com.google.android.libraries.performance.primes.metrics.battery.BatteryConfigurations;
import com.google.android.libraries.performance.primes.metrics.crash.CrashConfigurations;
import com.google.android.libraries.performance.primes.metrics.jank.JankConfigurations;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.network.NetworkConfigurations;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.TikTokTraceConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.TraceConfigurations;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Optional;

import javax.inject.Provider;

/**
 * What Primes records and where it sends it: the metric transmitter and the memory settings are
 * required, every other metric's settings are optional. Each setting is read from its provider
 * once, when first asked for.
 */
@AutoValue
public abstract class PrimesConfigurations {
  /**
   * Package-private, so only the AutoValue subclass in this package can extend it.
   */
  PrimesConfigurations() {}

  public static Builder newBuilder() {
    return new AutoValue_PrimesConfigurations.Builder();
  }

  /**
   * Not memoized: callers get the provider itself and decide when to call get.
   */
  public abstract Provider<MetricTransmitter> metricTransmitterProvider();

  /**
   * Absent when neither setter for it was called on the Builder.
   */
  protected abstract Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider();

  /**
   * Required: build throws IllegalStateException if it was never set.
   */
  protected abstract Provider<MemoryConfigurations> memoryConfigurationsProvider();

  protected abstract Optional<Provider<TimerConfigurations>> timerConfigurationsProvider();

  protected abstract Optional<Provider<CrashConfigurations>> crashConfigurationsProvider();

  protected abstract Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider();

  protected abstract Optional<Provider<StorageConfigurations>> storageConfigurationsProvider();

  protected abstract Optional<Provider<JankConfigurations>> jankConfigurationsProvider();

  protected abstract Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider();

  protected abstract Optional<Provider<TraceConfigurations>> traceConfigurationsProvider();

  protected abstract Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider();

  protected abstract Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider();

  /**
   * Carries the providers over but not the cached values, so the copy calls each provider again on
   * its first read.
   */
  public abstract Builder toBuilder();

  @Memoized
  public Optional<PrimesGlobalConfigurations> globalConfigurations() {
    // An absent provider gives an absent Optional, which is cached as well. A present provider is
    // called once, and Optional.of throws NullPointerException if it returns null.
    return globalConfigurationsProvider().isPresent()
        ? Optional.of(globalConfigurationsProvider().get().get())
        : Optional.<PrimesGlobalConfigurations>absent();
  }

  @Memoized
  public MemoryConfigurations memoryConfigurations() {
    // Not wrapped in Optional, so a null from the provider makes this accessor throw
    // NullPointerException, as any @Memoized method not marked @Nullable does.
    return memoryConfigurationsProvider().get();
  }

  @Memoized
  public Optional<TimerConfigurations> timerConfigurations() {
    // Follows the same pattern as globalConfigurations: the provider's get runs on the first call
    // only.
    return timerConfigurationsProvider().isPresent()
        ? Optional.of(timerConfigurationsProvider().get().get())
        : Optional.<TimerConfigurations>absent();
  }

  @Memoized
  public Optional<CrashConfigurations> crashConfigurations() {
    // Later calls return the cached Optional even if the provider would now give something else.
    return crashConfigurationsProvider().isPresent()
        ? Optional.of(crashConfigurationsProvider().get().get())
        : Optional.<CrashConfigurations>absent();
  }

  @Memoized
  public Optional<NetworkConfigurations> networkConfigurations() {
    // Present only when a network provider was set, and its value is read once.
    return networkConfigurationsProvider().isPresent()
        ? Optional.of(networkConfigurationsProvider().get().get())
        : Optional.<NetworkConfigurations>absent();
  }

  @Memoized
  public Optional<StorageConfigurations> storageConfigurations() {
    // Filled by either setStorageConfigurationsProvider or setPackageConfigurations, since both
    // set this same property.
    return storageConfigurationsProvider().isPresent()
        ? Optional.of(storageConfigurationsProvider().get().get())
        : Optional.<StorageConfigurations>absent();
  }

  @Memoized
  public Optional<JankConfigurations> jankConfigurations() {
    // No ready-value setter exists for jank, so only a provider can fill it.
    return jankConfigurationsProvider().isPresent()
        ? Optional.of(jankConfigurationsProvider().get().get())
        : Optional.<JankConfigurations>absent();
  }

  @Memoized
  public Optional<TikTokTraceConfigurations> tikTokTraceConfigurations() {
    // The TikTok trace settings and the plain trace settings are separate properties, each read
    // from its own provider.
    return tikTokTraceConfigurationsProvider().isPresent()
        ? Optional.of(tikTokTraceConfigurationsProvider().get().get())
        : Optional.<TikTokTraceConfigurations>absent();
  }

  @Memoized
  public Optional<TraceConfigurations> traceConfigurations() {
    // Absent unless setTraceConfigurationsProvider was called in one of its two forms.
    return traceConfigurationsProvider().isPresent()
        ? Optional.of(traceConfigurationsProvider().get().get())
        : Optional.<TraceConfigurations>absent();
  }

  @Memoized
  public Optional<BatteryConfigurations> batteryConfigurations() {
    // Can also be filled from a ready BatteryConfigurations through setBatteryConfigurations.
    return batteryConfigurationsProvider().isPresent()
        ? Optional.of(batteryConfigurationsProvider().get().get())
        : Optional.<BatteryConfigurations>absent();
  }

  @Memoized
  public Optional<PrimesExperimentalConfigurations> experimentalConfigurations() {
    // Experimental settings can only be given as a provider, in plain or Optional form.
    return experimentalConfigurationsProvider().isPresent()
        ? Optional.of(experimentalConfigurationsProvider().get().get())
        : Optional.<PrimesExperimentalConfigurations>absent();
  }

  /** Builder of PrimesConfigurations. */
  @AutoValue.Builder
  public abstract static class Builder {
    /**
     * Required, like the memory settings, and it has no Optional form.
     */
    public abstract Builder setMetricTransmitterProvider(
        Provider<MetricTransmitter> metricTransmitterProvider);

    /**
     * Each optional property has two setters. A plain provider is stored as a present Optional,
     * and the Optional form can set the property absent again.
     */
    public abstract Builder setGlobalConfigurationsProvider(Provider<PrimesGlobalConfigurations> globalConfigurationsProvider);

    public abstract Builder setGlobalConfigurationsProvider(Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider);

    /**
     * Only a plain form exists, since this property is required.
     */
    public abstract Builder setMemoryConfigurationsProvider(Provider<MemoryConfigurations> memoryConfigurationsProvider);

    public abstract Builder setTimerConfigurationsProvider(Provider<TimerConfigurations> timerConfigurationsProvider);

    public abstract Builder setTimerConfigurationsProvider(Optional<Provider<TimerConfigurations>> timerConfigurationsProvider);

    public abstract Builder setCrashConfigurationsProvider(Provider<CrashConfigurations> crashConfigurationsProvider);

    public abstract Builder setCrashConfigurationsProvider(Optional<Provider<CrashConfigurations>> crashConfigurationsProvider);

    public abstract Builder setNetworkConfigurationsProvider(Provider<NetworkConfigurations> networkConfigurationsProvider);

    public abstract Builder setNetworkConfigurationsProvider(Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider);

    public abstract Builder setStorageConfigurationsProvider(Provider<StorageConfigurations> storageConfigurationsProvider);

    public abstract Builder setStorageConfigurationsProvider(Optional<Provider<StorageConfigurations>> storageConfigurationsProvider);

    public abstract Builder setJankConfigurationsProvider(Provider<JankConfigurations> jankConfigurationsProvider);

    public abstract Builder setJankConfigurationsProvider(Optional<Provider<JankConfigurations>> jankConfigurationsProvider);

    public abstract Builder setTikTokTraceConfigurationsProvider(Provider<TikTokTraceConfigurations> tikTokTraceConfigurationsProvider);

    public abstract Builder setTikTokTraceConfigurationsProvider(Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider);

    public abstract Builder setTraceConfigurationsProvider(Provider<TraceConfigurations> traceConfigurationsProvider);

    public abstract Builder setTraceConfigurationsProvider(Optional<Provider<TraceConfigurations>> traceConfigurationsProvider);

    public abstract Builder setBatteryConfigurationsProvider(Provider<BatteryConfigurations> batteryConfigurationsProvider);

    public abstract Builder setBatteryConfigurationsProvider(Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider);

    public abstract Builder setExperimentalConfigurationsProvider(Provider<PrimesExperimentalConfigurations> experimentalConfigurationsProvider);

    public abstract Builder setExperimentalConfigurationsProvider(Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider);

    /**
     * Wraps the value in a provider that returns this same instance on every call.
     */
    public final Builder setMemoryConfigurations(MemoryConfigurations memoryConfigurations) {
      return setMemoryConfigurationsProvider(() -> memoryConfigurations);
    }

    public final Builder setTimerConfigurations(TimerConfigurations timerConfigurations) {
      return setTimerConfigurationsProvider(() -> timerConfigurations);
    }

    public final Builder setCrashConfigurations(CrashConfigurations crashConfigurations) {
      return setCrashConfigurationsProvider(() -> crashConfigurations);
    }

    public final Builder setNetworkConfigurations(NetworkConfigurations networkConfigurations) {
      return setNetworkConfigurationsProvider(() -> networkConfigurations);
    }

    /**
     * Sets the storage property; there is no setter named setStorageConfigurations.
     */
    public final Builder setPackageConfigurations(StorageConfigurations storageConfigurations) {
      return setStorageConfigurationsProvider(() -> storageConfigurations);
    }

    public final Builder setBatteryConfigurations(BatteryConfigurations batteryConfigurations) {
      return setBatteryConfigurationsProvider(() -> batteryConfigurations);
    }

    /**
     * Throws IllegalStateException when the transmitter or memory provider is missing; no provider
     * is called here.
     */
    public abstract PrimesConfigurations build();
  }
}
