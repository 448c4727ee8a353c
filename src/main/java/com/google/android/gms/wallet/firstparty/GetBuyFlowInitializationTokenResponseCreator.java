/*
 * Converts GetBuyFlowInitializationTokenResponse to and from the SafeParcel layout, with the token
 * bytes as field 2 and no other fields.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetBuyFlowInitializationTokenResponseCreator
    implements Parcelable.Creator<GetBuyFlowInitializationTokenResponse> {
  @Override
  public GetBuyFlowInitializationTokenResponse createFromParcel(Parcel parcel) {
    // Stays null if field 2 is absent, unlike the response's no-argument constructor, which uses
    // an empty array.
    byte[] buyFlowInitializationToken = null;
    int length = SafeParcelReader.validateObjectHeader(parcel);
    // Fields are read until the position reaches the end given by the header. Unknown ids are
    // skipped, and ensureAtEnd rejects a parcel whose fields overran that end.
    while (parcel.dataPosition() < length) {
      int param = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(param)) {
        case 2:
          buyFlowInitializationToken = SafeParcelReader.createByteArray(parcel, param);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, param);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, length);
    return new GetBuyFlowInitializationTokenResponse(
        buyFlowInitializationToken
    );
  }

  @Override
  public GetBuyFlowInitializationTokenResponse[] newArray(int i) {
    return new GetBuyFlowInitializationTokenResponse[i];
  }

  public static final int CONTENT_DESCRIPTION = 0;
  static void writeToParcel(GetBuyFlowInitializationTokenResponse output, Parcel parcel,
      int securityLevel) {
    int length = SafeParcelWriter.beginObjectHeader(parcel);
    // With the final flag false, a null token is not written, so it reads back as null.
    SafeParcelWriter.writeByteArray(parcel, 2, output.buyFlowInitializationToken, false);
    SafeParcelWriter.finishObjectHeader(parcel, length);
  }
}
