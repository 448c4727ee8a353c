// Stand-in for the Primes core library's startup module. Startup metrics are not part of this
// app's configuration: the module adds no binding.
package com.google.android.libraries.performance.primes.metrics.startup;

@dagger.Module
public final class PrimesStartupDaggerModule {
  private PrimesStartupDaggerModule() {}
}
