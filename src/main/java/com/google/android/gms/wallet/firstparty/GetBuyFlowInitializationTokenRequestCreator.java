/*
 * Reads and writes GetBuyFlowInitializationTokenRequest in the SafeParcel layout, where field 2
 * holds the encrypted buy-flow parameters and field 3 the unencrypted ones. createFromParcel and
 * writeToParcel must use the same field ids for an object to survive a round trip.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetBuyFlowInitializationTokenRequestCreator
    implements Parcelable.Creator<GetBuyFlowInitializationTokenRequest> {
  @Override
  public GetBuyFlowInitializationTokenRequest createFromParcel(Parcel parcel) {
    byte[] encryptedBuyFlowParameters = null;
    byte[] unencryptedBuyFlowParameters = null;

    // The header gives the end position, and the loop reads fields until the parcel position
    // reaches it, in whatever order they were written.
    int length = com.google.android.gms.common.internal.safeparcel.SafeParcelReader
        .validateObjectHeader(parcel);
    while (parcel.dataPosition() < length) {
      int param = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(param)) {
        case 2:
          encryptedBuyFlowParameters = SafeParcelReader.createByteArray(parcel, param);
          break;
        case 3:
          unencryptedBuyFlowParameters = SafeParcelReader.createByteArray(parcel, param);
          break;
        default:
          // Unknown ids are skipped rather than rejected, so a parcel with extra fields still
          // reads.
          SafeParcelReader.skipUnknownField(parcel, param);
          break;
      }
    }
    // Throws if reading stopped anywhere but the end position; a field that was never written
    // simply stays null.
    SafeParcelReader.ensureAtEnd(parcel, length);
    return new GetBuyFlowInitializationTokenRequest(
        encryptedBuyFlowParameters,
        unencryptedBuyFlowParameters
    );
  }

  @Override
  public GetBuyFlowInitializationTokenRequest[] newArray(int i) {
    return new GetBuyFlowInitializationTokenRequest[i];
  }

  public static final int CONTENT_DESCRIPTION = 0;
  static void writeToParcel(GetBuyFlowInitializationTokenRequest output, Parcel parcel,
      int securityLevel) {
    int length = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
    // Because the last argument is false, a null array is left out of the parcel and reads back as
    // null.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
        .writeByteArray(parcel, 2, output.encryptedBuyFlowParameters, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
        .writeByteArray(parcel, 3, output.unencryptedBuyFlowParameters, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, length);
  }
}
