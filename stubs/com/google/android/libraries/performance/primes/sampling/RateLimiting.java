// Stand-in for the Primes core library's rate limiting of recorded metrics. Only the unlimited
// form is used here.
package com.google.android.libraries.performance.primes.sampling;

public final class RateLimiting {
  private static final RateLimiting NONE = new RateLimiting();

  private RateLimiting() {}

  /** No limit: the rate is never exceeded. */
  public static RateLimiting none() {
    return NONE;
  }

  public boolean isRateLimitExceeded() {
    return false;
  }
}
