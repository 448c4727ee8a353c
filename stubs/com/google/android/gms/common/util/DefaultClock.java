// Stand-in for Play services' DefaultClock (com.google.android.gms.common.util): the system's clock.
package com.google.android.gms.common.util;

import android.os.SystemClock;

public final class DefaultClock implements Clock {
  private static final DefaultClock INSTANCE = new DefaultClock();

  private DefaultClock() {}

  public static Clock getInstance() {
    return INSTANCE;
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }
}
