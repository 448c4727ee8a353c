/*
 * Holds a clock and stores its elapsedRealtime reading each time start is called, overwriting the
 * previous reading.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;

/** Records when it was last started, on the elapsed-time clock. */
class TimeInterval {
  private final Clock clock;
  private long startTime;

  TimeInterval(Clock clock) {
    this.clock = clock;
  }

  void start() {
    startTime = clock.elapsedRealtime();
  }
}
