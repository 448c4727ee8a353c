// Stand-in for Play services' FastSafeParcelableJsonResponse: a JSON model (FastJsonResponse) that
// is also written to a Parcel by its safe-parcel creator.
package com.google.android.gms.common.server.response;

import android.os.Parcelable;

public abstract class FastSafeParcelableJsonResponse extends FastJsonResponse
    implements Parcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}
