/*
 * Answers every PrimesApi call without effect. Recording and monitor methods are empty, queries
 * return false, and shutdown keeps the interface's empty default. Only the executor supplier does
 * real work.
 */
package com.google.android.libraries.performance.primes;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;

/** Primes before it is initialized, or where it is not supported: records and runs nothing. */
final class NoopPrimesApi implements PrimesApi {
  /**
   * Memoized, so the default executor is created on the first get only and the same one is
   * returned after that.
   */
  private final Supplier<ListeningScheduledExecutorService> executorServiceSupplier =
      Suppliers.memoize(PrimesExecutors::newDefaultExecutor);

  @Override
  public boolean registerShutdownListener(ShutdownListener shutdownListener) {
    // Always false, so callers see the listener as not registered.
    return false;
  }

  @Override
  public Supplier<ListeningScheduledExecutorService> getExecutorServiceSupplier() {
    return executorServiceSupplier;
  }

  @Override
  public ListenableFuture<?> executeAfterInitialized(Runnable runnable) {
    // The runnable is never run, not even later; the returned future is already complete.
    return Futures.immediateVoidFuture();
  }

  @Override
  public boolean isNetworkEnabled() {
    // Always false, since nothing is recorded here.
    return false;
  }

  @Override
  public void startMemoryMonitor() {}

  @Override
  public void startCrashMonitor() {}

  @Override
  public void recordMemory(String name, boolean isConstantName) {}

  @Override
  public void startGlobalTimer(String name) {}

  @Override
  public void stopGlobalTimer(String name, boolean isConstantName) {}

  @Override
  public void cancelGlobalTimer(String name) {}

  @Override
  public void recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {}

  @Override
  public void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent) {}
}
