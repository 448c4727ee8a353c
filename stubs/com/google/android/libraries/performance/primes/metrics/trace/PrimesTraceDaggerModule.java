// Stand-in for the Primes core library's trace module: no trace metric service is provided, so
// timers are recorded without tracing.
package com.google.android.libraries.performance.primes.metrics.trace;

import com.google.common.base.Optional;

import dagger.Provides;

@dagger.Module
public final class PrimesTraceDaggerModule {
  @Provides
  public static Optional<TraceMetricService> traceMetricService() {
    return Optional.absent();
  }

  private PrimesTraceDaggerModule() {}
}
