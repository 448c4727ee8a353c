// Stand-in for the Primes core library's trace configurations: whether traces
// are recorded (off by default).
package com.google.android.libraries.performance.primes.metrics.trace;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

public final class TraceConfigurations {
  private final MetricEnablement enablement;

  private TraceConfigurations(MetricEnablement enablement) {
    this.enablement = enablement;
  }

  public boolean isEnabled() {
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds TraceConfigurations. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public TraceConfigurations build() {
      return new TraceConfigurations(enablement);
    }
  }
}
