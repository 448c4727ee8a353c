/*
 * Immutable flag for battery metrics, made through a Builder that maps a boolean onto
 * MetricEnablement.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

/** Whether battery metrics are enabled (off by default). */
public final class BatteryConfigurations {
  private final MetricEnablement enablement;

  private BatteryConfigurations(MetricEnablement enablement) {
    this.enablement = enablement;
  }

  public boolean isEnabled() {
    // Only EXPLICITLY_ENABLED counts as on, so the builder's DEFAULT, kept when setEnabled is
    // never called, gives false.
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds BatteryConfigurations. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public BatteryConfigurations build() {
      return new BatteryConfigurations(enablement);
    }
  }
}
