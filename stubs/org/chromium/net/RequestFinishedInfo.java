// Stand-in for Cronet's finished-request report: the URL and what the request sent and received.
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
  public abstract String getUrl();

  public abstract Metrics getMetrics();

  /** Sizes and timing of one request. */
  public abstract static class Metrics {
    /**
     * Only three of Cronet's metrics are kept; timing getters such as getRequestStart are absent.
     */
    public abstract Long getSentByteCount();

    public abstract Long getReceivedByteCount();

    public abstract Long getTotalTimeMs();
  }

  /** Told, on its executor, of each request that the engine finishes. */
  public abstract static class Listener {
    private final Executor executor;

    public Listener(Executor executor) {
      this.executor = executor;
    }

    public Executor getExecutor() {
      return executor;
    }

    public abstract void onRequestFinished(RequestFinishedInfo requestInfo);
  }
}
