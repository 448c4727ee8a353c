/*
 * Abstract storage-recording API; the package-private constructor keeps every subclass inside this
 * package.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.DoNotMock;

/** Measures the space the app's package takes on the device: code, data and cache. */
@DoNotMock
public abstract class StorageMetricService {
  StorageMetricService() {}

  public abstract ListenableFuture<Void> recordStorage();
}
