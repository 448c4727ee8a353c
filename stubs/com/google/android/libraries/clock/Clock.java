// Stand-in for the Google-internal clock library: the time now.
package com.google.android.libraries.clock;

public interface Clock {

  /** Milliseconds since the epoch. */
  long currentTimeMillis();
}
