/*
 * Holds network settings made through a builder, with final fields. NetworkMetricServiceImpl
 * rereads them for every event, so a change affects only later events.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

/**
 * Whether network metrics are enabled (off by default), and how many requests each metric holds
 * (one by default).
 */
public final class NetworkConfigurations {
  private final MetricEnablement enablement;
  private final int batchSize;

  private NetworkConfigurations(MetricEnablement enablement, int batchSize) {
    this.enablement = enablement;
    this.batchSize = batchSize;
  }

  public boolean isEnabled() {
    // Only EXPLICITLY_ENABLED counts as enabled, so DEFAULT reads as disabled.
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds NetworkConfigurations. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;
    /**
     * A batch size of 1 records each event as soon as it arrives.
     */
    private int batchSize = 1;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public Builder setBatchSize(int batchSize) {
      // The value is not checked: at 1 or below, NetworkMetricCollector hands back every event as
      // its own batch.
      this.batchSize = batchSize;
      return this;
    }

    public NetworkConfigurations build() {
      return new NetworkConfigurations(enablement, batchSize);
    }
  }
}
