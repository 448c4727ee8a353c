// Stand-in for the Primes core library's metric enablement: whether a configuration enables its
// metric explicitly, disables it explicitly, or keeps the default.
package com.google.android.libraries.performance.primes.metrics;

public enum MetricEnablement {
  DEFAULT,
  EXPLICITLY_ENABLED,
  EXPLICITLY_DISABLED;

  public static MetricEnablement forBoolean(boolean enabled) {
    return enabled ? EXPLICITLY_ENABLED : EXPLICITLY_DISABLED;
  }
}
