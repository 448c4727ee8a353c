/*
 * Dagger factory that delegates to PrimesJankDaggerModule.jankServiceOptional for the
 * Optional<JankMetricService> binding. Each get() resolves Shutdown and JankConfigurations at call
 * time but passes both implementation Providers through unresolved, so the module decides which
 * one, if any, to instantiate.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Provides Optional<JankMetricService>

public final class PrimesJankDaggerModule_JankServiceOptionalFactory implements Factory<Optional<JankMetricService>> {
  /**
   * Held as a Provider rather than an instance, so building this factory constructs no
   * TimeAnimator service.
   */
  private final Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceProvider;

  private final Provider<FrameMetricServiceImpl> frameMetricServiceProvider;

  /**
   * Resolved inside each get(), and the module then reads isShutdown from that instance.
   */
  private final Provider<Shutdown> shutdownProvider;

  private final Provider<JankConfigurations> jankConfigsProvider;

  public PrimesJankDaggerModule_JankServiceOptionalFactory(
      Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceProvider,
      Provider<FrameMetricServiceImpl> frameMetricServiceProvider,
      Provider<Shutdown> shutdownProvider,
      Provider<JankConfigurations> jankConfigsProvider) {
    this.timeAnimatorJankMetricServiceProvider = timeAnimatorJankMetricServiceProvider;
    this.frameMetricServiceProvider = frameMetricServiceProvider;
    this.shutdownProvider = shutdownProvider;
    this.jankConfigsProvider = jankConfigsProvider;
  }

  @Override
  public Optional<JankMetricService> get() {
    // Nothing is cached here: every call reruns the module's decision, and whether the same
    // service object comes back depends on how the passed providers are scoped.
    return jankServiceOptional(timeAnimatorJankMetricServiceProvider, frameMetricServiceProvider, shutdownProvider.get(), jankConfigsProvider.get());
  }

  public static PrimesJankDaggerModule_JankServiceOptionalFactory create(
      Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceProvider,
      Provider<FrameMetricServiceImpl> frameMetricServiceProvider,
      Provider<Shutdown> shutdownProvider,
      Provider<JankConfigurations> jankConfigsProvider) {
    // Static entry point for wiring; it only stores the four providers.
    return new PrimesJankDaggerModule_JankServiceOptionalFactory(timeAnimatorJankMetricServiceProvider, frameMetricServiceProvider, shutdownProvider, jankConfigsProvider);
  }

  public static Optional<JankMetricService> jankServiceOptional(
      Provider<TimeAnimatorJankMetricServiceImpl> timeAnimatorJankMetricServiceProvider,
      Provider<FrameMetricServiceImpl> frameMetricServiceProvider, Shutdown shutdown,
      JankConfigurations jankConfigs) {
    // checkNotNull fails with the given message if the module method returns null; its shown off
    // paths return Optional.absent() instead, so absence is expressed without null.
    return Preconditions.checkNotNull(PrimesJankDaggerModule.jankServiceOptional(timeAnimatorJankMetricServiceProvider, frameMetricServiceProvider, shutdown, jankConfigs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
