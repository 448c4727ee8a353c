// Stand-in for the Primes core library's memory metric configurations: whether memory metrics
// are enabled (off by default).
package com.google.android.libraries.performance.primes.metrics.memory;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

public final class MemoryConfigurations {
  private final MetricEnablement enablement;

  private MemoryConfigurations(MetricEnablement enablement) {
    this.enablement = enablement;
  }

  public boolean isEnabled() {
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds MemoryConfigurations. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public MemoryConfigurations build() {
      return new MemoryConfigurations(enablement);
    }
  }
}
