/*
 * Holds the settings of two experimental metrics, made through a mutable Builder whose fields the
 * private constructor copies, so later builder changes never reach an object already built.
 * StrictMode settings are optional and absent unless set, while CPU profiling settings are always
 * present.
 */
package com.google.android.libraries.performance.primes;

import com.google.android.libraries.performance.primes.metrics.cpuprofiling.CpuProfilingConfigurations;
import com.google.android.libraries.performance.primes.metrics.strictmode.StrictModeConfigurations;
import com.google.common.base.Optional;

/** Settings of the experimental metrics: StrictMode violations and CPU profiling. */
public final class PrimesExperimentalConfigurations {
  private final Optional<StrictModeConfigurations> strictModeConfigurations;
  private final CpuProfilingConfigurations profilingConfigurations;

  private PrimesExperimentalConfigurations(Builder builder) {
    strictModeConfigurations = builder.strictModeConfigurations;
    profilingConfigurations = builder.profilingConfigurations;
  }

  public Optional<StrictModeConfigurations> strictModeConfigurations() {
    return strictModeConfigurations;
  }

  public CpuProfilingConfigurations profilingConfigurations() {
    return profilingConfigurations;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds PrimesExperimentalConfigurations; both metrics are off by default. */
  public static final class Builder {
    /**
     * Absent means StrictMode settings were never given.
     */
    private Optional<StrictModeConfigurations> strictModeConfigurations = Optional.absent();
    /**
     * A default-built CpuProfilingConfigurations, whose isEnabled() returns false.
     */
    private CpuProfilingConfigurations profilingConfigurations =
        CpuProfilingConfigurations.newBuilder().build();

    public Builder setStrictModeConfigurations(StrictModeConfigurations configurations) {
      // Optional.of rejects null with a NullPointerException, so a null argument fails here rather
      // than at build().
      strictModeConfigurations = Optional.of(configurations);
      return this;
    }

    public Builder setProfilingConfigurations(CpuProfilingConfigurations configurations) {
      // Unlike the StrictMode setter, this stores null as given, and profilingConfigurations()
      // later returns it.
      profilingConfigurations = configurations;
      return this;
    }

    public PrimesExperimentalConfigurations build() {
      return new PrimesExperimentalConfigurations(this);
    }
  }
}
