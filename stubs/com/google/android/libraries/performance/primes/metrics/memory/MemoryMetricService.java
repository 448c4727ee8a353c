// Stand-in for the Primes core library's memory metric service: records snapshots of the
// process's memory, on request and, once monitoring starts, when the app goes to the foreground
// or the background.
package com.google.android.libraries.performance.primes.metrics.memory;

import com.google.common.util.concurrent.ListenableFuture;

public interface MemoryMetricService {
  ListenableFuture<Void> recordMemory(String eventName, boolean isEventNameConstant);

  void startMonitoring();
}
