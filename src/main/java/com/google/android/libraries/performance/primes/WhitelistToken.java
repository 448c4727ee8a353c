/*
 * A single shared token; the private constructor leaves getInstance() as the only way to obtain
 * it.
 */
package com.google.android.libraries.performance.primes;

/** The token that the restricted recording methods require of their callers. */
public final class WhitelistToken {
  private static final WhitelistToken INSTANCE = new WhitelistToken();

  private WhitelistToken() {}

  public static WhitelistToken getInstance() {
    return INSTANCE;
  }
}
