// Stand-in for Play services' GoogleApiAvailability: the stand-ins in stubs/ serve every API, so
// Play services count as installed at the version given by VERSION.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
  /** The version of the Play services stand-ins. */
  public static final int VERSION = 250000000;

  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  /** SUCCESS when the installed version is at least minApkVersion. */
  public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
    // The context is ignored: the answer rests only on VERSION, where Play services checks the
    // installed package.
    return VERSION >= minApkVersion
        ? ConnectionResult.SUCCESS
        : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
  }
}
