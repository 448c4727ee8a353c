/*
 * Wires the Primes internals into a Dagger graph and pulls in the per-metric modules listed in the
 * module annotation. Most bindings here read one slice out of the injected PrimesConfigurations.
 * The optional slices fall back to a freshly built default, so downstream code receives a
 * configuration object even when the app set none. providePrimesApi chooses between a no-op API
 * and the real implementation, and it initializes the real one before handing it out. The
 * @Singleton bindings compute their value once per component; the unscoped ones run again on every
 * request.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.libraries.performance.primes.metrics.battery.BatteryConfigurations;
import com.google.android.libraries.performance.primes.metrics.battery.PrimesBatteryDaggerModule;
import com.google.android.libraries.performance.primes.metrics.core.PrimesCoreMetricDaggerModule;
import com.google.android.libraries.performance.primes.metrics.cpuprofiling.PrimesCpuProfilingDaggerModule;
import com.google.android.libraries.performance.primes.metrics.crash.CrashConfigurations;
import com.google.android.libraries.performance.primes.metrics.crash.PrimesCrashDaggerModule;
import com.google.android.libraries.performance.primes.metrics.jank.JankConfigurations;
import com.google.android.libraries.performance.primes.metrics.jank.PrimesJankDaggerModule;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.memory.PrimesMemoryDaggerModule;
import com.google.android.libraries.performance.primes.metrics.network.NetworkConfigurations;
import com.google.android.libraries.performance.primes.metrics.network.PrimesNetworkDaggerModule;
import com.google.android.libraries.performance.primes.metrics.startup.PrimesStartupDaggerModule;
import com.google.android.libraries.performance.primes.metrics.storage.PrimesStorageDaggerModule;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;
import com.google.android.libraries.performance.primes.metrics.strictmode.PrimesStrictModeDaggerModule;
import com.google.android.libraries.performance.primes.metrics.timer.PrimesTimerDaggerModule;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.PrimesTraceDaggerModule;
import com.google.android.libraries.performance.primes.metrics.trace.TikTokTraceConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.TraceConfigurations;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.common.base.Optional;
import com.google.common.base.Supplier;

import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * A Dagger {@link dagger.Module} to support instantiating Primes internals via Dagger.
 */
@dagger.Module(
  includes = {
    PrimesBatteryDaggerModule.class,
    PrimesJankDaggerModule.class,
    PrimesCrashDaggerModule.class,
    PrimesCoreMetricDaggerModule.class,
    PrimesNetworkDaggerModule.class,
    PrimesCpuProfilingDaggerModule.class,
    PrimesStorageDaggerModule.class,
    PrimesMemoryDaggerModule.class,
    PrimesStartupDaggerModule.class,
    PrimesStrictModeDaggerModule.class,
    PrimesTimerDaggerModule.class,
    PrimesTraceDaggerModule.class,
  }
)
abstract class InternalModule {
  // Only static @Provides methods are declared, and the private constructor keeps the class from
  // being instantiated elsewhere.
  private InternalModule() {}

  @Provides
  static Primes providePrimes(PrimesApi primesApi) {
    return new Primes(primesApi);
  }

  @Provides
  static PrimesApi providePrimesApi(Provider<PrimesApiImpl> primesApiImpl) {
    // When the support check fails, the impl provider is never invoked, so PrimesApiImpl and its
    // dependencies are not constructed and callers receive the no-op API.
    if (!com.google.android.libraries.performance.primes.PrimesApiImpl.isPrimesSupported()) {
      return new NoopPrimesApi();
    }
    // initialize() runs before the impl is returned, so consumers get an initialized instance;
    // this binding is unscoped, so each request for PrimesApi repeats both the check and this
    // call.
    PrimesApiImpl impl = primesApiImpl.get();
    impl.initialize();
    return impl;
  }

  @Provides
  @Singleton
  static PrimesThreadsConfigurations provideThreadConfigurations(
      PrimesThreadsConfigurations store) {
    // Singleton scope means this choice is made once per component: whatever
    // testingInstrumentation holds at the first request decides the result, and later changes to
    // that field have no effect on it.
    if (Primes.testingInstrumentation == null) {
      return store;
    } else {
      return Primes.testingInstrumentation.instrument(store);
    }
  }

  @Provides
  @Singleton
  static Shutdown provideShutdown(Supplier<Shutdown> shutdown) {
    // The supplier is consulted only at the first request, and the singleton scope reuses that
    // Shutdown afterwards.
    return shutdown.get();
  }

  @Provides
  @Singleton
  static MetricStamper provideMetricStamper(
      Application app, Optional<PrimesGlobalConfigurations> primesGlobalConfigurations) {
    MetricStamper.Builder builder = MetricStamper.newBuilder().setApplication(app);
    // Without global configurations, only the application is set on the builder, and any component
    // name behaviour is left to MetricStamper.Builder's own default.
    if (primesGlobalConfigurations.isPresent()) {
      builder.setComponentNameSupplier(
          primesGlobalConfigurations.get().getComponentNameSupplier());
    }
    return builder.build();
  }

  @Provides
  @Singleton
  static SharedPreferences provideSharedPreferences(
      Supplier<SharedPreferences> sharedPreferences) {
    return sharedPreferences.get();
  }

  @Provides
  static AppLifecycleMonitor provideAppLifecycleMonitor(Application app) {
    // No Dagger scope is applied here, so which instance comes back is decided entirely by
    // AppLifecycleMonitor.getInstance.
    return AppLifecycleMonitor.getInstance(app);
  }

  @Provides
  static MetricTransmitter provideMetricTransmitter(PrimesConfigurations configs) {
    // Unscoped: each injection calls the configured provider's get() again, so whether
    // transmitters are shared depends on that provider.
    return configs.metricTransmitterProvider().get();
  }

  @Provides
  static Optional<PrimesGlobalConfigurations> provideGlobalConfigurations(
      PrimesConfigurations configs) {
    return configs.globalConfigurations();
  }

  @Provides
  static MemoryConfigurations provideMemoryConfigurations(PrimesConfigurations configs) {
    // No fallback is applied here, unlike the slices below, because memoryConfigurations() yields
    // the value directly rather than an Optional.
    return configs.memoryConfigurations();
  }

  @Provides
  static TimerConfigurations provideTimerConfigurations(PrimesConfigurations configs) {
    // Guava's Optional.or returns the configured value when present and otherwise the default; for
    // example, an app that set no timer configuration gets one with enabled=false. The default is
    // built before or() runs, even when it goes unused.
    return configs
        .timerConfigurations()
        .or(TimerConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static CrashConfigurations provideCrashConfigurations(PrimesConfigurations configs) {
    return configs
        .crashConfigurations()
        .or(CrashConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static NetworkConfigurations provideNetworkConfigurations(PrimesConfigurations configs) {
    return configs.networkConfigurations()
        .or(NetworkConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static StorageConfigurations providePackageConfigurations(PrimesConfigurations configs) {
    // Storage follows the same pattern: an absent slice becomes a StorageConfigurations built with
    // enabled=false.
    return configs
        .storageConfigurations()
        .or(StorageConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static JankConfigurations provideJankConfigurations(PrimesConfigurations configs) {
    return configs
        .jankConfigurations()
        .or(JankConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static TikTokTraceConfigurations provideTikTokTraceConfigurations(PrimesConfigurations configs) {
    // TikTok trace and plain trace configurations are resolved independently, so one can fall back
    // to disabled while the other is set.
    return configs
        .tikTokTraceConfigurations()
        .or(TikTokTraceConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static TraceConfigurations provideTraceConfigurations(PrimesConfigurations configs) {
    return configs
        .traceConfigurations()
        .or(TraceConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static BatteryConfigurations provideBatteryConfigurations(PrimesConfigurations configs) {
    // Battery follows the same pattern: an absent slice becomes a BatteryConfigurations with
    // enabled=false.
    return configs
        .batteryConfigurations()
        .or(BatteryConfigurations.newBuilder().setEnabled(false).build());
  }

  @Provides
  static PrimesExperimentalConfigurations provideExperimentalConfigurations(
      PrimesConfigurations configs) {
    // Unlike the other fallbacks, this default sets nothing on the builder, so every field takes
    // PrimesExperimentalConfigurations' builder defaults rather than an explicit disabled flag.
    return configs
        .experimentalConfigurations()
        .or(PrimesExperimentalConfigurations.newBuilder().build());
  }
}
