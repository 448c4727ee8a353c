// Stand-in for Play services' People API entry: the options of its first-party clients.
package com.google.android.gms.people;

import com.google.android.gms.common.api.Api;

public final class People {
  private People() {}

  /** The options a first-party People client is created with. */
  public static final class PeopleOptions1p implements Api.ApiOptions.HasOptions {}
}
