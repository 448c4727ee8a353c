/*
 * Converts BeginSignInRequest.PasswordRequestOptions to and from a Parcel in the safe-parcel
 * format; its only field is the supported flag under id 1.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PasswordRequestOptionsCreator implements
    Parcelable.Creator<BeginSignInRequest.PasswordRequestOptions> {

  public static final int CONTENT_DESCRIPTION = 0;

  @Override
  public BeginSignInRequest.PasswordRequestOptions createFromParcel(final Parcel parcel) {
    // This is the end offset of the object in the parcel; the loop stops there and ensureAtEnd
    // checks it.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Stays false if field 1 is missing, so an object with no fields reads as unsupported.
    boolean supported = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          supported = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        default:
          // Ids other than 1 are skipped rather than rejected, so a parcel with added fields still
          // reads.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = new BeginSignInRequest.PasswordRequestOptions(
        supported);
    return passwordRequestOptions;
  }

  @Override
  public BeginSignInRequest.PasswordRequestOptions[] newArray(int size) {
    return new BeginSignInRequest.PasswordRequestOptions[size];
  }

  static void writeToParcel(
      BeginSignInRequest.PasswordRequestOptions passwordRequestOptions, Parcel parcel,
      int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // writeBoolean has no null option, so field 1 is written on every call, unlike the nullable
    // string fields in the other creators.
    SafeParcelWriter
        .writeBoolean(parcel, 1, passwordRequestOptions.isSupported());
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
