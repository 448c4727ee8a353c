// Stand-in for Play services' Objects (com.google.android.gms.common.internal): null-safe equality
// and hashing over several values, for the models' equals and hashCode.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
  private Objects() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hashCode(Object... objects) {
    return Arrays.hashCode(objects);
  }
}
