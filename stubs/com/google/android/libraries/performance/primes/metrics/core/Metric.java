// Stand-in for the Primes core library's metric: one system-health metric to record.
package com.google.android.libraries.performance.primes.metrics.core;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class Metric {
  private final SystemHealthProto.SystemHealthMetric metric;

  private Metric(SystemHealthProto.SystemHealthMetric metric) {
    this.metric = metric;
  }

  public SystemHealthProto.SystemHealthMetric getMetric() {
    return metric;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds a Metric; the metric is required. */
  public static final class Builder {
    private SystemHealthProto.SystemHealthMetric metric;

    public Builder setMetric(SystemHealthProto.SystemHealthMetric metric) {
      this.metric = metric;
      return this;
    }

    public Metric build() {
      if (metric == null) {
        throw new IllegalStateException("Missing required properties: metric");
      }
      return new Metric(metric);
    }
  }
}
