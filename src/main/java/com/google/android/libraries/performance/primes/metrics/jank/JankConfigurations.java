/*
 * Holds jank settings made through the builder, with final fields. JankMeasurements reads
 * isEnabled at every start, so a disabled configuration turns starts into no-ops.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

/**
 * Whether jank metrics are enabled (off by default), whether they may be measured with a
 * TimeAnimator (yes by default), and whether they must be (below API 24 they always are).
 */
public final class JankConfigurations {
  private final MetricEnablement enablement;
  private final boolean allowTimeAnimator;
  private final boolean useAnimator;

  /**
   * Copies the builder's values, so later setter calls on the same builder do not change
   * configurations already built.
   */
  private JankConfigurations(Builder builder) {
    enablement = builder.enablement;
    allowTimeAnimator = builder.allowTimeAnimator;
    useAnimator = builder.useAnimator;
  }

  public boolean isEnabled() {
    // Only an EXPLICITLY_ENABLED value counts, so the DEFAULT that a new builder holds reads as
    // disabled.
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public boolean getAllowTimeAnimator() {
    return allowTimeAnimator;
  }

  public boolean isUseAnimator() {
    return useAnimator;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds JankConfigurations. */
  public static final class Builder {
    /**
     * These defaults give a disabled configuration that allows a TimeAnimator and does not require
     * one.
     */
    private MetricEnablement enablement = MetricEnablement.DEFAULT;
    private boolean allowTimeAnimator = true;
    private boolean useAnimator;

    public Builder setEnabled(boolean enabled) {
      // The flag goes through MetricEnablement.forBoolean, so what is stored is an enablement
      // state, not the boolean itself.
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public Builder setAllowTimeAnimator(boolean allowTimeAnimator) {
      this.allowTimeAnimator = allowTimeAnimator;
      return this;
    }

    public Builder setUseAnimator(boolean useAnimator) {
      this.useAnimator = useAnimator;
      return this;
    }

    public JankConfigurations build() {
      return new JankConfigurations(this);
    }
  }
}
