/*
 * Converts GetClientTokenResponse to and from the SafeParcel layout, with the token bytes as field
 * 2; any other field id is skipped on read.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetClientTokenResponseCreator implements Parcelable.Creator<GetClientTokenResponse> {
  @Override
  public GetClientTokenResponse createFromParcel(Parcel parcel) {
    // Stays null when field 2 is absent from the parcel.
    byte[] clientToken = null;
    int length = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < length) {
      int param = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(param)) {
        case 2:
          clientToken = SafeParcelReader.createByteArray(parcel, param);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, param);
          break;
      }
    }
    // Throws if the fields read did not end exactly at the header's end position.
    SafeParcelReader.ensureAtEnd(parcel, length);
    return new GetClientTokenResponse(
        clientToken
    );
  }

  @Override
  public GetClientTokenResponse[] newArray(int i) {
    return new GetClientTokenResponse[i];
  }

  public static final int CONTENT_DESCRIPTION = 0;
  static void writeToParcel(GetClientTokenResponse output, Parcel parcel,
      int securityLevel) {
    int length = SafeParcelWriter.beginObjectHeader(parcel);
    // A null token is left out of the parcel, and createFromParcel then reads it back as null.
    SafeParcelWriter.writeByteArray(parcel, 2, output.clientToken, false);
    SafeParcelWriter.finishObjectHeader(parcel, length);
  }
}
