/*
 * Immutable holder of one flag for early timers, made through a Builder whose build() copies the
 * flag's current value into a new object.
 */
package com.google.android.libraries.performance.primes;

/** Threading settings: whether timers may be started before Primes is initialized. */
public final class PrimesThreadsConfigurations {
  private final boolean enableEarlyTimers;

  private PrimesThreadsConfigurations(boolean enableEarlyTimers) {
    this.enableEarlyTimers = enableEarlyTimers;
  }

  public boolean enableEarlyTimers() {
    return enableEarlyTimers;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds PrimesThreadsConfigurations; early timers are off by default. */
  public static final class Builder {
    /**
     * A boolean field starts false, so build() without a setter gives false.
     */
    private boolean enableEarlyTimers;

    public Builder setEnableEarlyTimers(boolean enableEarlyTimers) {
      this.enableEarlyTimers = enableEarlyTimers;
      return this;
    }

    public PrimesThreadsConfigurations build() {
      return new PrimesThreadsConfigurations(enableEarlyTimers);
    }
  }
}
