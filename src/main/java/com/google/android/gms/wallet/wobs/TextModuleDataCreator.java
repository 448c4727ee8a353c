/*
 * Serializes TextModuleData to and from a Parcel in the safe-parcel format. writeToParcel wraps
 * the header and body strings in an object header under field ids 2 and 3, and createFromParcel
 * walks the tagged fields back into a new instance, so both methods must keep the same id for each
 * field.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class TextModuleDataCreator implements Parcelable.Creator<TextModuleData> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(TextModuleData textModuleData, Parcel dest, int flags) {
    // beginObjectHeader returns the start position that finishObjectHeader needs to fill in the
    // object's length.
    int myStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 2, textModuleData.header, false);
    SafeParcelWriter.writeString(dest, 3, textModuleData.body, false);
    SafeParcelWriter.finishObjectHeader(dest, myStart);
  }

  @Override
  public TextModuleData createFromParcel(Parcel in) {
    int mySize = SafeParcelReader.validateObjectHeader(in);
    String header = null;
    String body = null;
    // mySize is the end position of this object, so the loop reads only its own fields; a field
    // that never appears keeps its null default.
    while (in.dataPosition() < mySize) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      int fieldId = SafeParcelReader.getFieldId(fieldHeader);
      switch (fieldId) {
        case 2:
          header = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 3:
          body = SafeParcelReader.createString(in, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(in, mySize);
    TextModuleData object = new TextModuleData(header, body);
    return object;
  }

  @Override
  public TextModuleData[] newArray(int size) {
    return new TextModuleData[size];
  }
}
