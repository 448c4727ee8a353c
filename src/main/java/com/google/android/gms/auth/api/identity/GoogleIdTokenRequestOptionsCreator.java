/*
 * Converts BeginSignInRequest.GoogleIdTokenRequestOptions to and from a Parcel in the safe-parcel
 * format. The writer emits six fields with ids 1 to 6 inside one object header. createFromParcel
 * walks the fields by id until the object's end offset and passes them to the options constructor
 * in the same order. Renumbering a field on one side without the other would put values in the
 * wrong slot or drop them.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class GoogleIdTokenRequestOptionsCreator implements
    Parcelable.Creator<BeginSignInRequest.GoogleIdTokenRequestOptions> {

  public static final int CONTENT_DESCRIPTION = 0;

  @Override
  public BeginSignInRequest.GoogleIdTokenRequestOptions createFromParcel(final Parcel parcel) {
    // Despite its name, this is the end offset of the object within the parcel; it is used as the
    // loop bound and again in ensureAtEnd.
    final int fieldCount = SafeParcelReader.validateObjectHeader(parcel);
    // These are the values used when a field is absent: both booleans are false, and the strings
    // and the scope list are null.
    boolean supported = false;
    String serverClientId = null;
    String nonce = null;
    boolean filterByAuthorizedAccounts = false;
    String linkedServiceId = null;
    List<String> idTokenDepositionScopes = null;
    while (parcel.dataPosition() < fieldCount) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          supported = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 2:
          serverClientId = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 3:
          nonce = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 4:
          filterByAuthorizedAccounts = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 5:
          linkedServiceId = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 6:
          idTokenDepositionScopes = SafeParcelReader.createStringList(parcel, readHeader);
          break;
        default:
          // Unknown ids are skipped rather than rejected, so parcels with added fields still read.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Checks that reading stopped exactly at the recorded end of this object.
    SafeParcelReader.ensureAtEnd(parcel, fieldCount);
    BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = new BeginSignInRequest.GoogleIdTokenRequestOptions(
        supported,
        serverClientId,
        nonce,
        filterByAuthorizedAccounts,
        linkedServiceId,
        idTokenDepositionScopes);
    return googleIdTokenRequestOptions;
  }

  @Override
  public BeginSignInRequest.GoogleIdTokenRequestOptions[] newArray(int size) {
    return new BeginSignInRequest.GoogleIdTokenRequestOptions[size];
  }

  static void writeToParcel(
      BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions, Parcel parcel,
      int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBoolean(parcel, 1, googleIdTokenRequestOptions.isSupported());
    SafeParcelWriter.writeString(parcel, 2, googleIdTokenRequestOptions.getServerClientId(), false);
    SafeParcelWriter.writeString(parcel, 3, googleIdTokenRequestOptions.getNonce(), false);
    SafeParcelWriter.writeBoolean(parcel, 4, googleIdTokenRequestOptions.filterByAuthorizedAccounts());
    SafeParcelWriter.writeString(parcel, 5, googleIdTokenRequestOptions.getLinkedServiceId(), false);
    // The scope list goes out as field 6 and is read back with createStringList; with false, a
    // null list is not written and comes back null.
    SafeParcelWriter.writeStringList(parcel, 6, googleIdTokenRequestOptions.getIdTokenDepositionScopes(), false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
