/*
 * Holds a URI string and its description as a parcelable value, used by WalletObjectMessage for
 * its action and image links; UriDataCreator writes and reads the field layout.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class UriData extends AbstractSafeParcelable {
  public static final Parcelable.Creator<UriData> CREATOR = new UriDataCreator();
  String uri;
  String description;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    UriDataCreator.writeToParcel(this, out, flags);
  }

  public UriData(String uri, String description) {
    this.uri = uri;
    this.description = description;
  }

  UriData() {
  }

  public String getUri() {
    return this.uri;
  }

  public String getDescription() {
    return this.description;
  }
}
