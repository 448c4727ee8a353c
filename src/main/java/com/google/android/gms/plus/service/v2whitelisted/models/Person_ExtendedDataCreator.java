/*
 * Converts Person.ExtendedData to and from safe parcels. Id 2 holds a nested HangoutsExtendedData
 * object and id 3 holds a list of strings. Each is written only when its id is in
 * internalIndicatorSet. createFromParcel reads the fields back until the end offset and rebuilds
 * the set from the ids it finds.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Person_ExtendedDataCreator implements Parcelable.Creator<Person.ExtendedData> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_ExtendedDataCreator() {
    }

    static void writeToParcel(Person.ExtendedData object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            // The nested object is written with its own header, and its creator handles its inner
            // fields.
            SafeParcelWriter.writeParcelable(dest, 2, object.memberHangoutsExtendedData, flags, true);
        }
        if (fields.contains(Integer.valueOf(3))) {
            // The list is written as a count followed by its strings, and the true flag emits a
            // marker when the list is null.
            SafeParcelWriter.writeStringList(dest, 3, object.memberHd, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.ExtendedData createFromParcel(final Parcel source) {
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Person.ExtendedData.HangoutsExtendedData memberHangoutsExtendedData = null;
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    List<String> memberHd = null;
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          memberHangoutsExtendedData =
              SafeParcelReader.createParcelable(
                  source, fieldHeader, Person.ExtendedData.HangoutsExtendedData.CREATOR);
          internalIndicatorSet.add(2);
          break;
        case 3:
          // The list is rebuilt in the order it was written, and it stays null unless id 3 is
          // present.
          memberHd = SafeParcelReader.createStringList(source, fieldHeader);
          internalIndicatorSet.add(3);
          break;
        default:
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // An overrun from a nested object or from the list length is caught here.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // For example, only id 3 present gives a set of {3} and a null HangoutsExtendedData.
    return new Person.ExtendedData(internalIndicatorSet, memberHangoutsExtendedData, memberHd);
  }

  public Person.ExtendedData[] newArray(int size) {
    return new Person.ExtendedData[size];
  }
}
