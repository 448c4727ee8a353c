/*
 * A public type whose package-private constructor limits subclasses to this package; @DoNotMock
 * marks it as not to be mocked in tests.
 */
package com.google.android.libraries.performance.primes.metrics.battery;

import com.google.errorprone.annotations.DoNotMock;

/**
 * Measures what the app spends between its moves to the foreground and to the background: the
 * CPU time used over the time elapsed.
 */
@DoNotMock
public abstract class BatteryMetricService {
  BatteryMetricService() {}
}
