// Stand-in for the Primes core library's TikTok trace configurations: whether traces
// are recorded (off by default).
package com.google.android.libraries.performance.primes.metrics.trace;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

public final class TikTokTraceConfigurations {
  private final MetricEnablement enablement;

  private TikTokTraceConfigurations(MetricEnablement enablement) {
    this.enablement = enablement;
  }

  public boolean isEnabled() {
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds TikTokTraceConfigurations. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public TikTokTraceConfigurations build() {
      return new TikTokTraceConfigurations(enablement);
    }
  }
}
