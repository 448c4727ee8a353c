/*
 * Decides per event whether to log: shouldLog draws a long in [0, interval) and passes only on 0,
 * so an interval of 100 passes about one call in 100 and an interval of 1 always passes.
 */
package com.google.android.libraries.mdi.common.logging;

import java.util.Random;

/** Samples events at random: one in every sampling interval, none when the interval is not positive. */
public class RandomLogSampler {
  private final Random random;

  public RandomLogSampler() {
    this(new Random());
  }

  RandomLogSampler(Random random) {
    this.random = random;
  }

  public boolean shouldLog(long samplingInterval) {
    return samplingInterval > 0 && random.nextLong(samplingInterval) == 0;
  }
}
