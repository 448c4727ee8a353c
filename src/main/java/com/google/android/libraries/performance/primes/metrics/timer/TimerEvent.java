/*
 * Captures a timer's start on SystemClock.elapsedRealtime, which keeps counting through deep sleep
 * and ignores wall-clock changes.
 */
package com.google.android.libraries.performance.primes.metrics.timer;

import android.os.SystemClock;

/** A running timer: when it started, on the device's elapsed-time clock. */
public final class TimerEvent {
  private final long startMs;

  TimerEvent() {
    startMs = SystemClock.elapsedRealtime();
  }

  long getStartMs() {
    return startMs;
  }
}
