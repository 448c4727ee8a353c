package com.google.android.libraries.performance.primes.metrics.crash;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;
import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/** Configurations for crash metric. */
@AutoValue
public abstract class CrashConfigurations {
  // Upper bound for the startup sampling percentage.
  static final int MAX_STARTUP_SAMPLING = 100;

  /**
   * Package-private so that only the generated AutoValue class in this package can subclass it.
   */
  CrashConfigurations() {}

  /** Returns true if crash metrics are explicitly enabled. */
  public final boolean isEnabled() {
    // Only EXPLICITLY_ENABLED counts, so the builder's DEFAULT enablement reads as disabled here.
    return getEnablement() == MetricEnablement.EXPLICITLY_ENABLED;
  }

  /** Provides a new builder for CrashConfigurations. */
  public static final Builder newBuilder() {
    // Defaults sample every startup crash (100 percent), keep deferred init logging off, and leave
    // enablement at DEFAULT. The extension provider may stay unset and then reads as null.
    return new AutoValue_CrashConfigurations.Builder()
        .setStartupSamplePercentage(MAX_STARTUP_SAMPLING)
        .setDeferredInitLogging(false)
        .setEnablement(MetricEnablement.DEFAULT);
  }

  /** Provide extra metric information that may be available. */
  @Nullable
  public abstract Provider<ExtensionMetric.MetricExtension> getMetricExtensionProvider();

  public abstract float getStartupSamplePercentage();

  public abstract boolean isDeferredInitLogging();

  abstract MetricEnablement getEnablement();

  public abstract Builder toBuilder();

  /** A builder for a {@link CrashConfigurations}. */
  @AutoValue.Builder
  public abstract static class Builder {

    public final Builder setEnabled(boolean flag) {
      return setEnablement(MetricEnablement.forBoolean(flag));
    }

    /** Provide a custom sampling percentage for startup crash metrics. */
    public abstract Builder setStartupSamplePercentage(float percentage);

    @Deprecated
    public final Builder setCrashMetricExtensionProvider(
        Provider<ExtensionMetric.MetricExtension> metricExtensionProvider) {
      // Sets the same property as setMetricExtensionProvider, so whichever of the two is called
      // last wins.
      return setMetricExtensionProvider(metricExtensionProvider);
    }

    public abstract Builder setMetricExtensionProvider(
        Provider<ExtensionMetric.MetricExtension> metricExtensionProvider);

    public abstract Builder setDeferredInitLogging(boolean flag);

    abstract Builder setEnablement(MetricEnablement enablement);

    public abstract CrashConfigurations build();
  }
}
