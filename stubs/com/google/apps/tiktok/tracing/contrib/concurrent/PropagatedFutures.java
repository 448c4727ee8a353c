// Stand-in for tiktok's trace-propagating Futures. There is no trace here to carry into the
// callbacks: each call is Guava's Futures call of the same name.
package com.google.apps.tiktok.tracing.contrib.concurrent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class PropagatedFutures {

  public static <I, O> ListenableFuture<O> transform(
      ListenableFuture<I> input, Function<? super I, ? extends O> function, Executor executor) {
    return Futures.transform(input, function, executor);
  }

  public static <I, O> ListenableFuture<O> transformAsync(
      ListenableFuture<I> input,
      AsyncFunction<? super I, ? extends O> function,
      Executor executor) {
    return Futures.transformAsync(input, function, executor);
  }

  public static <V, X extends Throwable> ListenableFuture<V> catchingAsync(
      ListenableFuture<? extends V> input,
      Class<X> exceptionType,
      AsyncFunction<? super X, ? extends V> fallback,
      Executor executor) {
    return Futures.catchingAsync(input, exceptionType, fallback, executor);
  }

  private PropagatedFutures() {}
}
