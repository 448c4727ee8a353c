/*
 * Converts GetClientTokenRequest to and from the SafeParcel layout. Field 2 is a nested
 * WalletCustomTheme, field 3 the facilitated-payments flag and field 4 the dark/light mode int.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetClientTokenRequestCreator implements Parcelable.Creator<GetClientTokenRequest> {
  @Override
  public GetClientTokenRequest createFromParcel(Parcel parcel) {
    WalletCustomTheme walletCustomTheme = null;
    // These are the values used when a field is absent: no theme, flag false and darkLightMode 1.
    // For example, a parcel carrying only field 2 reads back with mode 1.
    boolean enableFacilitatedPayments = false;
    int length = SafeParcelReader.validateObjectHeader(parcel);
    int darkLightMode = 1;
    while (parcel.dataPosition() < length) {
      int param = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(param)) {
        case 2:
          // The nested theme is read through its own CREATOR, within the bounds recorded in this
          // field's header.
          walletCustomTheme = SafeParcelReader.createParcelable(parcel, param, WalletCustomTheme.CREATOR);
          break;
        case 3:
          enableFacilitatedPayments = SafeParcelReader.readBoolean(parcel, param);
          break;
        case 4:
          darkLightMode = SafeParcelReader.readInt(parcel, param);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, param);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, length);
    return new GetClientTokenRequest(
        walletCustomTheme,
        enableFacilitatedPayments,
        darkLightMode
    );
  }

  @Override
  public GetClientTokenRequest[] newArray(int i) {
    return new GetClientTokenRequest[i];
  }

  public static final int CONTENT_DESCRIPTION = 0;
  static void writeToParcel(GetClientTokenRequest output, Parcel parcel,
      int securityLevel) {
    int length = SafeParcelWriter.beginObjectHeader(parcel);
    // securityLevel carries the flags from the request's writeToParcel and is passed on to the
    // nested theme; a null theme is omitted.
    SafeParcelWriter.writeParcelable(parcel, 2, output.walletCustomTheme, securityLevel, false);
    // The boolean and int fields are always written, so on a round trip the reader's defaults
    // never apply to them.
    SafeParcelWriter.writeBoolean(parcel, 3, output.enableFacilitatedPayments);
    SafeParcelWriter.writeInt(parcel, 4, output.darkLightMode);
    SafeParcelWriter.finishObjectHeader(parcel, length);
  }
}
