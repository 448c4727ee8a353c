// Stand-in for the Google-internal Guava Android extension: a Ticker on the device's elapsed
// real time.
package com.google.common.android.base;

import android.os.SystemClock;

import com.google.common.base.Ticker;

public final class AndroidTicker extends Ticker {
  private static final AndroidTicker SYSTEM_TICKER = new AndroidTicker();

  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }

  private AndroidTicker() {}

  @Override
  public long read() {
    return SystemClock.elapsedRealtimeNanos();
  }
}
