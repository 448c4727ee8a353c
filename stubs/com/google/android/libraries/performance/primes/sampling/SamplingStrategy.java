// Stand-in for the Primes core library's sampling: lets through the share of events, per
// thousand, that the sampling parameters give.
package com.google.android.libraries.performance.primes.sampling;

import java.util.Random;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class SamplingStrategy {
  private final int ratePerThousand;
  private final Random random = new Random();

  private SamplingStrategy(int ratePerThousand) {
    this.ratePerThousand = ratePerThousand;
  }

  public static SamplingStrategy getSamplingStrategy(
      SystemHealthProto.SamplingParameters parameters) {
    return new SamplingStrategy(parameters.getSampleRatePerThousand());
  }

  public boolean isSampleAllowed() {
    return random.nextInt(1000) < ratePerThousand;
  }
}
