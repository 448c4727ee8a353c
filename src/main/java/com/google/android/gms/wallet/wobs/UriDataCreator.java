/*
 * Converts UriData to and from the safe-parcel format, writing uri and description as strings
 * under field ids 2 and 3 and reading them back by id in any order.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class UriDataCreator implements Parcelable.Creator<UriData> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(UriData uriData, Parcel dest, int flags) {
    // finishObjectHeader uses the position returned here to fill in the object's total size.
    int myStart = SafeParcelWriter.beginObjectHeader(dest);
    String uri = uriData.uri;
    SafeParcelWriter.writeString(dest, 2, uri, false);
    String description = uriData.description;
    SafeParcelWriter.writeString(dest, 3, description, false);
    SafeParcelWriter.finishObjectHeader(dest, myStart);
  }

  @Override
  public UriData createFromParcel(Parcel in) {
    int mySize = SafeParcelReader.validateObjectHeader(in);
    // Either string stays null when its field is missing from the parcel.
    String uri = null;
    String description = null;
    while (in.dataPosition() < mySize) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      int fieldId = SafeParcelReader.getFieldId(fieldHeader);
      switch (fieldId) {
        case 2:
          uri = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 3:
          description = SafeParcelReader.createString(in, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    // After the loop the read position must sit exactly at the object's end, which ensureAtEnd
    // checks.
    SafeParcelReader.ensureAtEnd(in, mySize);
    UriData object = new UriData(uri, description);
    return object;
  }

  @Override
  public UriData[] newArray(int size) {
    return new UriData[size];
  }
}
