// Stand-in for Play services' Clock (com.google.android.gms.common.util): the wall and elapsed
// time that callers read, so that a test can give its own.
package com.google.android.gms.common.util;

public interface Clock {
  long currentTimeMillis();

  long elapsedRealtime();
}
