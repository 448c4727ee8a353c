/*
 * Supplies the sampling strategy for timer metrics as a Dagger Factory. Each get() fetches the
 * current sampling parameters and passes them to PrimesTimerDaggerModule.timerSamplingStrategy.
 * TimerMetricServiceImpl consults a strategy of this type before every recording.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class PrimesTimerDaggerModule_TimerSamplingStrategyFactory implements Factory<SamplingStrategy> {
  /**
   * Resolved again on every get(); nothing is cached.
   */
  private final Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider;

  public PrimesTimerDaggerModule_TimerSamplingStrategyFactory(Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider) {
    this.samplingParametersProvider = samplingParametersProvider;
  }

  @Override
  public SamplingStrategy get() {
    return timerSamplingStrategy(samplingParametersProvider.get());
  }

  public static PrimesTimerDaggerModule_TimerSamplingStrategyFactory create(Provider<SystemHealthProto.SamplingParameters> samplingParametersProvider) {
    return new PrimesTimerDaggerModule_TimerSamplingStrategyFactory(samplingParametersProvider);
  }

  public static SamplingStrategy timerSamplingStrategy(SystemHealthProto.SamplingParameters samplingParameters) {
    // Throws a NullPointerException if the module returns null, so the strategy handed out is
    // never null.
    return Preconditions.checkNotNull(PrimesTimerDaggerModule.timerSamplingStrategy(samplingParameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
