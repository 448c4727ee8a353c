/*
 * Declares the calls behind the Primes facade. NoopPrimesApi implements them by ignoring them, and
 * PrimesApiImpl forwards them to the API it holds.
 */
package com.google.android.libraries.performance.primes;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.NetworkMetric;

/** What Primes does, behind its facade: records metrics, starts monitors, runs its own work. */
public interface PrimesApi {
  /** Returns false, and registers nothing, once Primes is shut down. */
  boolean registerShutdownListener(ShutdownListener shutdownListener);

  /** Shuts Primes down, telling each registered listener. */
  default void shutdown() {}

  /**
   * A supplier lets an implementation make the executor only when first asked, as NoopPrimesApi
   * does by memoizing.
   */
  Supplier<ListeningScheduledExecutorService> getExecutorServiceSupplier();

  /** Runs the work on Primes' executor once Primes is initialized. */
  ListenableFuture<?> executeAfterInitialized(Runnable runnable);

  boolean isNetworkEnabled();

  void startMemoryMonitor();

  void startCrashMonitor();

  /**
   * isConstantName is true when the name came from a NoPiiString and false for a custom name.
   */
  void recordMemory(String name, boolean isConstantName);

  void startGlobalTimer(String name);

  void stopGlobalTimer(String name, boolean isConstantName);

  void cancelGlobalTimer(String name);

  /**
   * Unlike the other recorders, the name stays a NoPiiString, and the start and end are
   * milliseconds measured by the caller.
   */
  void recordDuration(
      WhitelistToken token,
      NoPiiString name,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension);

  void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent);
}
