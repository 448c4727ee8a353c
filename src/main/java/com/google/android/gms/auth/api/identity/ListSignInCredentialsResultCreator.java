/*
 * Converts ListSignInCredentialsResult to and from a Parcel in the safe-parcel format, using a
 * single field: the list of credential wrappers under id 1. Each element is written as a typed
 * Parcelable and read back through InternalSignInCredentialWrapper.CREATOR.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class ListSignInCredentialsResultCreator implements Parcelable.Creator<ListSignInCredentialsResult> {

  public static final int CONTENT_DESCRIPTION = 0;

  @Override
  public ListSignInCredentialsResult createFromParcel(final Parcel parcel) {
    // Used as the object's end offset: the loop reads fields until the parcel position reaches it.
    int fieldCount = SafeParcelReader.validateObjectHeader(parcel);
    List<InternalSignInCredentialWrapper> signInCredentials = null;
    while (parcel.dataPosition() < fieldCount) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          // If field 1 never appears, the result is built with a null list rather than an empty
          // one.
          signInCredentials = SafeParcelReader.createTypedList(parcel, readHeader, InternalSignInCredentialWrapper.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, fieldCount);
    ListSignInCredentialsResult listSignInCredentialsResult = new ListSignInCredentialsResult(
        signInCredentials);
    return listSignInCredentialsResult;
  }

  @Override
  public ListSignInCredentialsResult[] newArray(int size) {
    return new ListSignInCredentialsResult[size];
  }

  static void writeToParcel(
      ListSignInCredentialsResult listSignInCredentialsResult, Parcel parcel, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // The list is written with writeTypedList so that the reader can rebuild each element with the
    // wrapper's CREATOR.
    SafeParcelWriter.writeTypedList(parcel, 1, listSignInCredentialsResult.getSignInCredentials(), false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
