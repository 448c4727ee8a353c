/*
 * Gives every jank measurement its own new FrameTimeHistogram, so counts never carry over between
 * measurements or between restarts of one name.
 */
package com.google.android.libraries.performance.primes.metrics.jank;

import javax.inject.Inject;

/** Records each measurement's frames in a FrameTimeHistogram. */
public final class FrameTimeHistogramFactory implements FrameTimeMeasurementFactory {
  @Inject
  public FrameTimeHistogramFactory() {}

  @Override
  public FrameTimeHistogram newMeasurement() {
    return new FrameTimeHistogram();
  }
}
