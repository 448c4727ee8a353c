/*
 * Declares the single entry point for network events; the package-private constructor limits
 * subclasses to this package.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.errorprone.annotations.DoNotMock;

import logs.proto.wireless.performance.mobile.NetworkMetric;

/** Records the app's network requests. */
@DoNotMock
public abstract class NetworkMetricService {
  NetworkMetricService() {}

  public abstract void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent);
}
