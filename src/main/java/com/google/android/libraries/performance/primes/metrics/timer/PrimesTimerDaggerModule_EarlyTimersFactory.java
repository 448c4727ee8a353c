/*
 * Supplies the optional map that holds early timers, as a Dagger Factory. Each get() fetches the
 * threads configuration and passes it to PrimesTimerDaggerModule.earlyTimers, which decides
 * whether a map is present. TimerMetricServiceImpl uses that map as its store of global timers
 * when it is present.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.PrimesThreadsConfigurations;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

public final class PrimesTimerDaggerModule_EarlyTimersFactory implements Factory<Optional<ConcurrentHashMap<String, TimerEvent>>> {
  private final Provider<PrimesThreadsConfigurations> threadsConfigurationsProvider;

  public PrimesTimerDaggerModule_EarlyTimersFactory(Provider<PrimesThreadsConfigurations> threadsConfigurationsProvider) {
    this.threadsConfigurationsProvider = threadsConfigurationsProvider;
  }

  @Override
  public Optional<ConcurrentHashMap<String, TimerEvent>> get() {
    // The configuration is resolved anew on each call.
    return earlyTimers(threadsConfigurationsProvider.get());
  }

  public static PrimesTimerDaggerModule_EarlyTimersFactory create(Provider<PrimesThreadsConfigurations> threadsConfigurationsProvider) {
    return new PrimesTimerDaggerModule_EarlyTimersFactory(threadsConfigurationsProvider);
  }

  public static Optional<ConcurrentHashMap<String, TimerEvent>> earlyTimers(PrimesThreadsConfigurations threadsConfigurations) {
    // Throws a NullPointerException if the module returns null; an absent map arrives as an empty
    // Optional instead.
    return Preconditions.checkNotNull(PrimesTimerDaggerModule.earlyTimers(threadsConfigurations), "Cannot return null from a non-@Nullable @Provides method");
  }
}
