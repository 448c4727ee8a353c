/*
 * Converts Person.Events to and from safe parcels. Id 2 holds the date, 3 the formatted type, 4
 * the metadata and 5 the type. writeToParcel emits only the ids found in internalIndicatorSet
 * inside one length-prefixed object. createFromParcel walks that object's fields, stores each
 * known one, marks its id and builds the event from the values and the set.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class Person_EventsCreator implements Parcelable.Creator<Person.Events> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_EventsCreator() {
    }

    static void writeToParcel(Person.Events object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            // The true flag writes a field even for a null date, so a member flagged in the set
            // always appears in the parcel.
            SafeParcelWriter.writeString(dest, 2, object.memberDate, true);
        }
        if (fields.contains(Integer.valueOf(3))) {
            SafeParcelWriter.writeString(dest, 3, object.memberFormattedType, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            SafeParcelWriter.writeParcelable(dest, 4, object.memberMetadata, flags, true);
        }
        if (fields.contains(Integer.valueOf(5))) {
            SafeParcelWriter.writeString(dest, 5, object.memberType, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.Events createFromParcel(final Parcel source) {
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Mergedpeoplemetadata memberMetadata = null;
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    String memberDate = null;
    String memberFormattedType = null;
    String memberType = null;
    // Each pass reads one field header and moves the position past that field, so the loop ends
    // exactly at the end offset for well-formed data.
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          memberDate = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(2);
          break;
        case 3:
          memberFormattedType = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(3);
          break;
        case 4:
          // The metadata is a nested object decoded by its own CREATOR, which bounds its reading
          // by the nested length.
          memberMetadata = SafeParcelReader.createParcelable(source, fieldHeader, Mergedpeoplemetadata.CREATOR);
          internalIndicatorSet.add(4);
          break;
        case 5:
          memberType = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(5);
          break;
        default:
          // Ids other than 2 to 5 are skipped by size, and their values are lost.
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // If the last field's size ran past the declared end, the position overshoots and the parse
    // fails here.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // A repeated id overwrites the earlier value, while the set holds that id only once.
    return new Person.Events(internalIndicatorSet, memberDate, memberFormattedType, memberMetadata,
        memberType);
  }

  public Person.Events[] newArray(int size) {
    return new Person.Events[size];
  }
}
