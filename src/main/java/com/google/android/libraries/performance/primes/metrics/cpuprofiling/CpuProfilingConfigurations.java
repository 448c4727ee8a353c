/*
 * Immutable sample settings, copied from a Builder at build(). Only enablement and the duration
 * have setters, so the sampling interval and the buffer size always keep their defaults.
 */
package com.google.android.libraries.performance.primes.metrics.cpuprofiling;

import com.google.android.libraries.performance.primes.metrics.MetricEnablement;

/**
 * Whether CPU profiling is enabled (off by default), and how each method-trace sample is taken:
 * its duration, its sampling frequency and its buffer size.
 */
public final class CpuProfilingConfigurations {
  private final MetricEnablement enablement;
  /**
   * Default 1000 ms, the delay before the sample is stopped.
   */
  private final int sampleDurationMs;
  /**
   * An interval between samples in microseconds, not a rate; the default 1000 µs gives 1,000
   * samples a second.
   */
  private final int sampleFrequencyMicros;
  /**
   * Default 2 * 1024 * 1024 = 2,097,152 bytes.
   */
  private final int sampleBufferSizeBytes;

  private CpuProfilingConfigurations(Builder builder) {
    enablement = builder.enablement;
    sampleDurationMs = builder.sampleDurationMs;
    sampleFrequencyMicros = builder.sampleFrequencyMicros;
    sampleBufferSizeBytes = builder.sampleBufferSizeBytes;
  }

  public boolean isEnabled() {
    // Only EXPLICITLY_ENABLED counts, so the builder's DEFAULT enablement gives false.
    return enablement == MetricEnablement.EXPLICITLY_ENABLED;
  }

  public int getSampleDurationMs() {
    return sampleDurationMs;
  }

  public int getSampleFrequencyMicros() {
    return sampleFrequencyMicros;
  }

  public int getSampleBufferSizeBytes() {
    return sampleBufferSizeBytes;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds CpuProfilingConfigurations: by default one second samples at 1 kHz into 2 MB. */
  public static final class Builder {
    private MetricEnablement enablement = MetricEnablement.DEFAULT;
    private int sampleDurationMs = 1000;
    private int sampleFrequencyMicros = 1000;
    private int sampleBufferSizeBytes = 2 * 1024 * 1024;

    public Builder setEnabled(boolean enabled) {
      enablement = MetricEnablement.forBoolean(enabled);
      return this;
    }

    public Builder setSampleDurationMs(int sampleDurationMs) {
      // Stored as given, with no range check.
      this.sampleDurationMs = sampleDurationMs;
      return this;
    }

    public CpuProfilingConfigurations build() {
      return new CpuProfilingConfigurations(this);
    }
  }
}
