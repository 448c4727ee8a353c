/*
 * Converts Person.CustomFields to and from the safe-parcel format. writeToParcel emits one
 * length-prefixed object holding only the members whose ids are in internalIndicatorSet: 2 is the
 * key, 3 the metadata and 4 the value. createFromParcel reads such an object back and rebuilds the
 * set from the ids it actually finds. The id a member is written under must match the case that
 * reads it, or the value lands in the wrong member or is skipped.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class Person_CustomFieldsCreator implements Parcelable.Creator<Person.CustomFields> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_CustomFieldsCreator() {
    }

    static void writeToParcel(Person.CustomFields object, Parcel dest, int flags) {
        // The returned position marks a reserved header, and finishObjectHeader needs it to
        // backfill the payload length that the reader later uses to find this object's end.
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            // The true flag makes the writer emit the field even when the value is null, so the
            // member's presence still survives the round trip.
            SafeParcelWriter.writeString(dest, 2, object.memberKey, true);
        }
        if (fields.contains(Integer.valueOf(3))) {
            SafeParcelWriter.writeParcelable(dest, 3, object.memberMetadata, flags, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            SafeParcelWriter.writeString(dest, 4, object.memberValue, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.CustomFields createFromParcel(final Parcel source) {
    Mergedpeoplemetadata memberMetadata = null;
    // Despite its name, this is used as the end offset of the object's data, and the loop stops
    // there.
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    String memberKey = null;
    String memberValue = null;
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          memberKey = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(2);
          break;
        case 3:
          memberMetadata = SafeParcelReader.createParcelable(source, fieldHeader, Mergedpeoplemetadata.CREATOR);
          internalIndicatorSet.add(3);
          break;
        case 4:
          memberValue = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(4);
          break;
        default:
          // Unknown ids are skipped by their declared size, so a parcel carrying extra fields
          // still reads.
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // Ending past this offset means a field's size ran beyond the object's declared length, so the
    // data is rejected.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    return new Person.CustomFields(internalIndicatorSet, memberKey, memberMetadata, memberValue);
  }

  public Person.CustomFields[] newArray(int size) {
    return new Person.CustomFields[size];
  }
}
