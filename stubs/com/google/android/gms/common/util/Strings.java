// Stand-in for Play services' Strings (com.google.android.gms.common.util): string checks.
package com.google.android.gms.common.util;

public final class Strings {
  private Strings() {}

  public static boolean isEmptyOrWhitespace(String string) {
    return string == null || string.trim().isEmpty();
  }
}
