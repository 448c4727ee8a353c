// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal): the argument
// checks that the models call.
package com.google.android.gms.common.internal;

public final class Preconditions {
  private Preconditions() {}

  /** Returns the reference, or throws NullPointerException when it is null. */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }

  /** Returns the string, or throws IllegalArgumentException when it is null or empty. */
  public static String checkNotEmpty(String string) {
    if (string == null || string.isEmpty()) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  /** Throws IllegalArgumentException when the expression is false. */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /** Throws IllegalStateException with the message when the expression is false. */
  public static void checkState(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /** Throws IllegalStateException with the message when not called on the main thread. */
  public static void checkMainThread(String errorMessage) {
    if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
      throw new IllegalStateException(errorMessage);
    }
  }
}
