/*
 * Buffers network events in one list shared by all callers and guarded by the object lock.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.NetworkMetric;

/** Collects network events until a batch is full, then hands the batch over. */
@Singleton
public final class NetworkMetricCollector {
  private final List<NetworkMetric.NetworkEventUsage> pending = new ArrayList<>();

  @Inject
  public NetworkMetricCollector() {}

  /** Adds the event; returns the full batch, or an empty list while it is not full yet. */
  synchronized List<NetworkMetric.NetworkEventUsage> collect(
      NetworkMetric.NetworkEventUsage networkEvent, int batchSize) {
    // The batchSize passed with this call is compared after adding. With size 3, the first two
    // calls return empty lists and the third returns all three events and empties the buffer.
    pending.add(networkEvent);
    if (pending.size() < batchSize) {
      return new ArrayList<>();
    }
    List<NetworkMetric.NetworkEventUsage> batch = new ArrayList<>(pending);
    pending.clear();
    return batch;
  }
}
