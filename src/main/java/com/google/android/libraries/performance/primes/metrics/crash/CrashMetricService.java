package com.google.android.libraries.performance.primes.metrics.crash;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.DoNotMock;

/** Service to trigger crash related duties. */
@DoNotMock
public abstract class CrashMetricService {

  /**
   * Package-private, so implementations can only come from this package and callers cannot
   * subclass it.
   */
  CrashMetricService() {}

  /**
   * Wraps {@code uncaughtExceptionHandler} with the Primes handler.
   *
   * <p>Returns the wrapped {@link Thread.UncaughtExceptionHandler}.
   */
  public abstract Thread.UncaughtExceptionHandler wrapUncaughtExceptionHandlerWithPrimesHandler(
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler);

  /** Sends a custom launched event. */
  public abstract ListenableFuture<Void> sendCustomLaunchedEvent();

  public abstract void setPrimesExceptionHandlerAsDefaultHandler();
}
