/*
 * Holds one set of crash settings: a nullable extension provider, a startup sample percentage, a
 * deferred-init-logging flag and a required enablement. equals and hashCode compare them field by
 * field against any CrashConfigurations. The Builder starts empty or is copied from an existing
 * configuration through toBuilder, and build refuses to produce an instance until every required
 * property is set. Two configurations built with the same values are therefore interchangeable as
 * map or set keys.
 */
package com.google.android.libraries.performance.primes.metrics.crash;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

import javax.annotation.Nullable;
import javax.inject.Provider;

import logs.proto.wireless.performance.mobile.ExtensionMetric;

/** Immutable crash configurations; the extension provider alone may be null. */
final class AutoValue_CrashConfigurations extends CrashConfigurations {
  @Nullable private final Provider<ExtensionMetric.MetricExtension> metricExtensionProvider;
  private final float startupSamplePercentage;
  private final boolean deferredInitLogging;
  private final MetricEnablement enablement;

  private AutoValue_CrashConfigurations(
      @Nullable Provider<ExtensionMetric.MetricExtension> metricExtensionProvider,
      float startupSamplePercentage,
      boolean deferredInitLogging,
      MetricEnablement enablement) {
    this.metricExtensionProvider = metricExtensionProvider;
    this.startupSamplePercentage = startupSamplePercentage;
    this.deferredInitLogging = deferredInitLogging;
    this.enablement = enablement;
  }

  @Nullable
  @Override
  public Provider<ExtensionMetric.MetricExtension> getMetricExtensionProvider() {
    return metricExtensionProvider;
  }

  @Override
  public float getStartupSamplePercentage() {
    return startupSamplePercentage;
  }

  @Override
  public boolean isDeferredInitLogging() {
    return deferredInitLogging;
  }

  @Override
  MetricEnablement getEnablement() {
    return enablement;
  }

  @Override
  public String toString() {
    return "CrashConfigurations{metricExtensionProvider=" + metricExtensionProvider
        + ", startupSamplePercentage=" + startupSamplePercentage
        + ", deferredInitLogging=" + deferredInitLogging
        + ", enablement=" + enablement + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CrashConfigurations) {
      CrashConfigurations that = (CrashConfigurations) o;
      // Floats are compared by their bit patterns, so two NaN percentages count as equal while
      // 0.0f and -0.0f do not. enablement is dereferenced without a null check because build never
      // lets it be null.
      return (metricExtensionProvider == null
              ? that.getMetricExtensionProvider() == null
              : metricExtensionProvider.equals(that.getMetricExtensionProvider()))
          && Float.floatToIntBits(startupSamplePercentage)
              == Float.floatToIntBits(that.getStartupSamplePercentage())
          && deferredInitLogging == that.isDeferredInitLogging()
          && enablement.equals(that.getEnablement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in the same order that equals compares them, multiplying by 1000003 before
    // each XOR. The 1231/1237 pair matches what Boolean.hashCode returns for true and false, and a
    // null provider contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (metricExtensionProvider == null) ? 0 : metricExtensionProvider.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(startupSamplePercentage);
    h$ *= 1000003;
    h$ ^= deferredInitLogging ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enablement.hashCode();
    return h$;
  }

  @Override
  public CrashConfigurations.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends CrashConfigurations.Builder {
    private Provider<ExtensionMetric.MetricExtension> metricExtensionProvider;
    /**
     * Boxed types let build tell an unset property (null) from one set to false or 0. The provider
     * is the only field allowed to stay null.
     */
    private Float startupSamplePercentage;
    private Boolean deferredInitLogging;
    private MetricEnablement enablement;

    Builder() {}

    /**
     * Unboxing the source's values fills every required field, so a builder from toBuilder can be
     * built at once without any further setter calls.
     */
    private Builder(CrashConfigurations source) {
      this.metricExtensionProvider = source.getMetricExtensionProvider();
      this.startupSamplePercentage = source.getStartupSamplePercentage();
      this.deferredInitLogging = source.isDeferredInitLogging();
      this.enablement = source.getEnablement();
    }

    @Override
    public CrashConfigurations.Builder setStartupSamplePercentage(float startupSamplePercentage) {
      this.startupSamplePercentage = startupSamplePercentage;
      return this;
    }

    @Override
    public CrashConfigurations.Builder setMetricExtensionProvider(
        Provider<ExtensionMetric.MetricExtension> metricExtensionProvider) {
      this.metricExtensionProvider = metricExtensionProvider;
      return this;
    }

    @Override
    public CrashConfigurations.Builder setDeferredInitLogging(boolean deferredInitLogging) {
      this.deferredInitLogging = deferredInitLogging;
      return this;
    }

    @Override
    CrashConfigurations.Builder setEnablement(MetricEnablement enablement) {
      // Null is rejected here, when it is set, instead of being reported later by build as
      // missing.
      if (enablement == null) {
        throw new NullPointerException("Null enablement");
      }
      this.enablement = enablement;
      return this;
    }

    @Override
    public CrashConfigurations build() {
      // Names of all unset required properties are gathered before failing, so one exception lists
      // them all. With only deferredInitLogging set, for example, the message ends "
      // startupSamplePercentage enablement".
      String missing = "";
      if (startupSamplePercentage == null) {
        missing += " startupSamplePercentage";
      }
      if (deferredInitLogging == null) {
        missing += " deferredInitLogging";
      }
      if (enablement == null) {
        missing += " enablement";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CrashConfigurations(
          metricExtensionProvider, startupSamplePercentage, deferredInitLogging, enablement);
    }
  }
}
