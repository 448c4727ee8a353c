/*
 * Wraps an enum constant's name as an event name that Primes may send unchanged.
 */
package com.google.android.libraries.performance.primes;

/** A name that holds no personal data: a constant of the app's code, sent as it is. */
public final class NoPiiString {
  private final String value;

  private NoPiiString(String value) {
    this.value = value;
  }

  public static NoPiiString fromEnum(Enum<?> constant) {
    // Uses name(), so an overridden toString cannot change the recorded name.
    return new NoPiiString(constant.name());
  }

  @Override
  public String toString() {
    return value;
  }
}
