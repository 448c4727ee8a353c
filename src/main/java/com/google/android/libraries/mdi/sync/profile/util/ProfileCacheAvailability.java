/*
 * Reports whether Play services on the device is present at or above MIN_GMSCORE_VERSION, the
 * level the profile cache needs.
 */
package com.google.android.libraries.mdi.sync.profile.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Tells whether the installed Play services can serve the profile cache. */
public final class ProfileCacheAvailability {

  /** The first Play services version with the MDI sync profile module. */
  private static final int MIN_GMSCORE_VERSION = 201500000;

  private ProfileCacheAvailability() {}

  public static boolean isProfileCacheAvailable(
      GoogleApiAvailability googleApiAvailability, Context context) {
    // Any result other than SUCCESS counts as unavailable, for example services missing, disabled
    // or needing an update.
    return googleApiAvailability.isGooglePlayServicesAvailable(context, MIN_GMSCORE_VERSION)
        == ConnectionResult.SUCCESS;
  }
}
