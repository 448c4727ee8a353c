/*
 * Holds the process-wide Primes in a static field that starts as a shared instance over
 * NoopPrimesApi and is replaced by each initialize call. Every instance method forwards to the
 * PrimesApi it wraps. Overloads taking NoPiiString pass its text with isConstantName true, and
 * plain-string overloads pass false, so the API can tell constant names from custom ones.
 */
package com.google.android.libraries.performance.primes;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.performance.primes.debug.Intents;
import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/**
 * The Primes facade. Until it is initialized, {@link #get} returns an instance that records
 * nothing. Names given as NoPiiString are recorded as constant event names, plain strings as
 * custom event names.
 */
public class Primes {
  /** Changes the threads configurations of the components built after it is set. */
  interface TestingInstrumentation {
    PrimesThreadsConfigurations instrument(PrimesThreadsConfigurations threadsConfigurations);
  }

  /** What {@link #initialize} takes: gives the configured Primes. */
  public interface PrimesProvider {
    Primes getPrimes();
  }

  /**
   * Volatile, so a value set on one thread is seen by the threads that later build components.
   */
  static volatile TestingInstrumentation testingInstrumentation;

  private static final Primes NOOP_PRIMES = new Primes(new NoopPrimesApi());
  /**
   * Volatile, so get() can read it without the lock that initialize holds.
   */
  private static volatile Primes primes = NOOP_PRIMES;

  private final PrimesApi primesApi;

  Primes(PrimesApi primesApi) {
    this.primesApi = primesApi;
  }

  /** Initializes Primes, in place of any Primes initialized before, which it shuts down. */
  public static synchronized Primes initialize(PrimesProvider primesProvider) {
    // The current instance is shut down before it is replaced; on the first call that is the noop
    // instance, whose shutdown does nothing. The method is synchronized, so concurrent calls
    // replace the instance one at a time.
    primes.primesApi.shutdown();
    primes = primesProvider.getPrimes();
    return primes;
  }

  public static Primes get() {
    return primes;
  }

  /** Opens the screen that lists the metrics recorded in the local database. */
  public static void startEventDebugActivity(Context context) {
    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity, such
    // as the application.
    context.startActivity(
        Intents.createPrimesEventDebugActivityIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public PrimesApi getPrimesApi() {
    return primesApi;
  }

  ListenableFuture<?> executeAfterInitialized(Runnable runnable) {
    // While the wrapped API is a NoopPrimesApi, this returns a completed future and never runs the
    // runnable.
    return primesApi.executeAfterInitialized(runnable);
  }

  boolean isNetworkEnabled() {
    return primesApi.isNetworkEnabled();
  }

  /** Records memory when the app moves between foreground and background. */
  public void startMemoryMonitor() {
    primesApi.startMemoryMonitor();
  }

  /** Records a crash metric for each uncaught exception. */
  public void startCrashMonitor() {
    primesApi.startCrashMonitor();
  }

  public void recordMemory(NoPiiString eventName) {
    primesApi.recordMemory(eventName.toString(), true);
  }

  public void recordMemory(String customEventName) {
    primesApi.recordMemory(customEventName, false);
  }

  public void startGlobalTimer(NoPiiString eventName) {
    primesApi.startGlobalTimer(eventName.toString());
  }

  public void startGlobalTimer(String customEventName) {
    primesApi.startGlobalTimer(customEventName);
  }

  public void stopGlobalTimer(NoPiiString eventName) {
    primesApi.stopGlobalTimer(eventName.toString(), true);
  }

  public void stopGlobalTimer(String customEventName) {
    primesApi.stopGlobalTimer(customEventName, false);
  }

  /**
   * Only a NoPiiString form exists here, and no isConstantName is passed for a cancel.
   */
  public void cancelGlobalTimer(NoPiiString eventName) {
    primesApi.cancelGlobalTimer(eventName.toString());
  }

  /** Records a duration measured by the caller, from start to end, in milliseconds. */
  public void recordDuration(
      WhitelistToken token,
      NoPiiString eventName,
      long startMs,
      long endMs,
      @Nullable ExtensionMetric.MetricExtension metricExtension) {
    primesApi.recordDuration(token, eventName, startMs, endMs, metricExtension);
  }
}
