/*
 * Holds whether storage metrics are on, built through Builder; only an explicit enable makes
 * isEnabled return true.
 */
package com.google.android.libraries.performance.primes.metrics.storage;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

/** Whether storage metrics are enabled (off by default). */
public final class StorageConfigurations {
  private final MetricEnablement enablement;

  private StorageConfigurations(MetricEnablement enablement) {
    this.enablement = enablement;
  }

  public boolean isEnabled() {
    // Only EXPLICITLY_ENABLED counts, so a builder left at DEFAULT yields false.
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds StorageConfigurations. */
  public static final class Builder {
    /**
     * Stays DEFAULT until setEnabled is called; when it is called more than once, the last call
     * wins.
     */
    private MetricEnablement enablement = MetricEnablement.DEFAULT;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public StorageConfigurations build() {
      return new StorageConfigurations(enablement);
    }
  }
}
