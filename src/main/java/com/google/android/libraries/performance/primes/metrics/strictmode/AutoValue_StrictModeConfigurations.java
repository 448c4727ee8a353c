/*
 * Immutable value holding one required MetricEnablement and built only through the nested Builder.
 * The setter rejects null and build() refuses to run while the value is unset, so every instance
 * has a non-null enablement that equals and hashCode depend on.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

final class AutoValue_StrictModeConfigurations extends StrictModeConfigurations {
  private final com.google.android.libraries.performance.primes.metrics.MetricEnablement enablement;

  /**
   * Private, so instances come only from Builder.build().
   */
  private AutoValue_StrictModeConfigurations(com.google.android.libraries.performance.primes.metrics.MetricEnablement enablement) {
    this.enablement = enablement;
  }

  @Override
  MetricEnablement getEnablement() {
    return enablement;
  }

  @Override
  public String toString() {
    return "StrictModeConfigurations{enablement=" + enablement + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any StrictModeConfigurations, not just this class, and compares only the
    // enablement.
    if (o instanceof StrictModeConfigurations) {
      StrictModeConfigurations that = (StrictModeConfigurations) o;
      return enablement.equals(that.getEnablement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // With one property the hash is 1000003 XOR the enablement hash; an enablement hash of 5 gives
    // 1000006.
    h$ *= 1000003;
    h$ ^= enablement.hashCode();
    return h$;
  }

  static final class Builder extends StrictModeConfigurations.Builder {
    private com.google.android.libraries.performance.primes.metrics.MetricEnablement enablement;
    @Override
    StrictModeConfigurations.Builder setEnablement(com.google.android.libraries.performance.primes.metrics.MetricEnablement enablement) {
      if (enablement == null) {
        throw new NullPointerException("Null enablement");
      }
      this.enablement = enablement;
      return this;
    }
    @Override
    public StrictModeConfigurations build() {
      // Names of unset properties are appended here so that one exception can list all of them.
      String missing = "";
      if (enablement == null) {
        missing += " enablement";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_StrictModeConfigurations(
          enablement);
    }
  }

}
