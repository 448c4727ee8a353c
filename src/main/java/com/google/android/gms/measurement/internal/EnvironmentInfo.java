package com.google.android.gms.measurement.internal;

import android.os.Build;

/** What measurement reports of the device it runs on. */
class EnvironmentInfo extends ScionComponent {

  EnvironmentInfo(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  String getOsVersion() {
    checkInitialized();
    return Build.VERSION.RELEASE;
  }
}
