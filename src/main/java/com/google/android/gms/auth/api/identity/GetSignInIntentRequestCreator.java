/*
 * Converts GetSignInIntentRequest objects to and from an Android Parcel in the safe-parcel format.
 * writeToParcel opens an object header, writes the three strings as fields 1 to 3 and closes the
 * header. createFromParcel reads the fields back by id until the object's end, so the ids on both
 * sides must stay in step.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetSignInIntentRequestCreator implements Parcelable.Creator<GetSignInIntentRequest> {

  public static final int CONTENT_DESCRIPTION = 0;

  @Override
  public GetSignInIntentRequest createFromParcel(final Parcel parcel) {
    // The returned value is compared with dataPosition below, so it serves as the offset where
    // this object ends, not as a count.
    int fieldCount = SafeParcelReader.validateObjectHeader(parcel);
    String serverClientId = null;
    String hostedDomainFilter = null;
    String sessionId = null;
    while (parcel.dataPosition() < fieldCount) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          serverClientId = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 2:
          hostedDomainFilter = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 3:
          sessionId = SafeParcelReader.createString(parcel, readHeader);
          break;
        default:
          // Ids other than 1 to 3 are skipped, so a parcel with extra fields still reads; fields
          // that never appear keep their null start values.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, fieldCount);
    GetSignInIntentRequest getSignInIntentRequest = new GetSignInIntentRequest(
        serverClientId,
        hostedDomainFilter,
        sessionId);
    return getSignInIntentRequest;
  }

  @Override
  public GetSignInIntentRequest[] newArray(int size) {
    return new GetSignInIntentRequest[size];
  }

  static void writeToParcel(
      GetSignInIntentRequest getSignInIntentRequest, Parcel parcel, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // Passing false means a null value is not written; the reader then sees a missing field and
    // leaves it null.
    SafeParcelWriter.writeString(parcel, 1, getSignInIntentRequest.getServerClientId(), false);
    SafeParcelWriter
        .writeString(parcel, 2, getSignInIntentRequest.getHostedDomainFilter(), false);
    SafeParcelWriter.writeString(parcel, 3, getSignInIntentRequest.getSessionId(), false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
