package com.google.android.libraries.performance.primes;

public final class R {
  public static final class string {
    public static final int primes_marker = 2131623998;
  }
}
