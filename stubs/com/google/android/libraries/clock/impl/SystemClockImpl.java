// Stand-in for the Google-internal clock library: the system's clock.
package com.google.android.libraries.clock.impl;

import com.google.android.libraries.clock.Clock;

public class SystemClockImpl implements Clock {

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
