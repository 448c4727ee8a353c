// Stand-in for the Primes core library's metric service: started when Primes initializes, and
// told when Primes shuts down.
package com.google.android.libraries.performance.primes.metrics.core;

import com.google.android.libraries.performance.primes.ShutdownListener;

public interface MetricService extends ShutdownListener {
  void onInitialize();
}
