/*
 * Turns each request finished by Cronet into one NetworkEventUsage and records it through the
 * Primes API. Cronet calls onRequestFinished on the executor given to the constructor.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import android.net.Uri;

import com.google.android.libraries.performance.primes.Primes;

import java.util.concurrent.Executor;

import logs.proto.wireless.performance.mobile.NetworkMetric;

import org.chromium.net.RequestFinishedInfo;

/**
 * Hands each request that a Cronet engine finishes to Primes as a network event: its path (the
 * URL without its query), the bytes sent and received and the time until the response ended.
 */
public final class RequestFinishedListener extends RequestFinishedInfo.Listener {
  public RequestFinishedListener(Executor executor) {
    // The executor decides which thread onRequestFinished, and so the Primes recording, runs on.
    super(executor);
  }

  @Override
  public void onRequestFinished(RequestFinishedInfo requestInfo) {
    NetworkMetric.NetworkEventUsage.Builder networkEvent =
        NetworkMetric.NetworkEventUsage.newBuilder();
    Uri url = Uri.parse(requestInfo.getUrl());
    networkEvent.setRequestPath(url.buildUpon().clearQuery().fragment(null).build().toString());
    RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();
    // Each metric may be null when Cronet did not measure it. An absent value leaves the proto
    // field unset rather than writing zero.
    if (metrics.getSentByteCount() != null) {
      networkEvent.setRequestSizeBytes(metrics.getSentByteCount());
    }
    if (metrics.getReceivedByteCount() != null) {
      networkEvent.setResponseSizeBytes(metrics.getReceivedByteCount());
    }
    if (metrics.getTotalTimeMs() != null) {
      networkEvent.setTimeToResponseDataFinishMs(metrics.getTotalTimeMs());
    }
    // Primes.get() is looked up for every request, so the event goes to the Primes instance
    // current when the request ends.
    Primes.get().getPrimesApi().recordNetworkEvent(networkEvent.build());
  }
}
