/*
 * Called by JankMeasurements.start each time a measurement begins; the result replaces any record
 * already held under that name.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

/** Makes the record of the frames of each new jank measurement. */
public interface FrameTimeMeasurementFactory {
  FrameTimeHistogram newMeasurement();
}
