/*
 * Public configuration for StrictMode collection: callers set a boolean through the builder, it is
 * stored as a MetricEnablement, and isEnabled reports true only for EXPLICITLY_ENABLED.
 */
package com.google.android.libraries.performance.primes.metrics.strictmode;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

public abstract class StrictModeConfigurations {
  abstract MetricEnablement getEnablement();

  protected StrictModeConfigurations() {}

  /** Whether StrictMode instrumentation is enabled. Defaults to false. */
  public final boolean isEnabled() {
    return getEnablement() == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public static Builder newBuilder() {
    // Seeding DEFAULT means build() never fails for a missing enablement, even when setEnabled is
    // never called.
    return new AutoValue_StrictModeConfigurations.Builder()
        .setEnablement(MetricEnablement.DEFAULT);
  }

  public abstract static class Builder {
    abstract Builder setEnablement(MetricEnablement enablement);

    /** Sets whether StrictMode instrumentation is enabled. Defaults to false. */
    public final Builder setEnabled(boolean enabled) {
      return setEnablement(MetricEnablement.forBoolean(enabled));
    }

    public abstract StrictModeConfigurations build();
  }
}
