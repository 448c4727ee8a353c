// Stand-in for Play services' auth Features: the features of the auth services that a client's
// calls need.
package com.google.android.gms.auth;

import com.google.android.gms.common.Feature;

public final class Features {
  public static final Feature CONFIG_SYNC = new Feature("config_sync", 1);

  private Features() {}
}
