// Stand-in for tiktok's trace-propagating FluentFuture. There is no trace here to carry into the
// callbacks: the future is Guava's FluentFuture.
package com.google.apps.tiktok.tracing.contrib.concurrent;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class PropagatedFluentFuture {

  public static <V> FluentFuture<V> from(ListenableFuture<V> future) {
    return FluentFuture.from(future);
  }

  private PropagatedFluentFuture() {}
}
