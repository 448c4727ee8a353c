/*
 * Converts Person.ExtendedData.HangoutsExtendedData to and from safe parcels. Ids 2 and 3 are
 * strings, and ids 4, 5 and 6 are booleans. writeToParcel writes only the ids in
 * internalIndicatorSet inside one length-prefixed object. createFromParcel reads fields until that
 * object's end offset and records each id it sees. It then passes the values and the set to the
 * constructor in a fixed order that must match the constructor's parameters.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class Person_ExtendedData_HangoutsExtendedDataCreator
        implements Parcelable.Creator<Person.ExtendedData.HangoutsExtendedData> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_ExtendedData_HangoutsExtendedDataCreator() {
    }

    static void writeToParcel(Person.ExtendedData.HangoutsExtendedData object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            SafeParcelWriter.writeString(dest, 2, object.memberHadPastHangoutState, true);
        }
        if (fields.contains(Integer.valueOf(3))) {
            SafeParcelWriter.writeString(dest, 3, object.memberInvitationStatus, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            // Booleans have no null form, so each flagged boolean is written even when it is
            // false.
            SafeParcelWriter.writeBoolean(dest, 4, object.memberIsDismissed);
        }
        if (fields.contains(Integer.valueOf(5))) {
            SafeParcelWriter.writeBoolean(dest, 5, object.memberIsFavorite);
        }
        if (fields.contains(Integer.valueOf(6))) {
            SafeParcelWriter.writeBoolean(dest, 6, object.memberIsPinned);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.ExtendedData.HangoutsExtendedData createFromParcel(final Parcel source) {
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    String memberHadPastHangoutState = null;
    String memberInvitationStatus = null;
    // The three flags default to false when their ids are missing, so a false value read here may
    // mean written-false or absent, and only the set tells which.
    boolean memberIsDismissed = false;
    boolean memberIsFavorite = false;
    boolean memberIsPinned = false;
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          memberHadPastHangoutState = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(2);
          break;
        case 3:
          memberInvitationStatus = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(3);
          break;
        case 4:
          // The field header fixes the size, so each boolean takes exactly one field slot.
          memberIsDismissed = SafeParcelReader.readBoolean(source, fieldHeader);
          internalIndicatorSet.add(4);
          break;
        case 5:
          memberIsFavorite = SafeParcelReader.readBoolean(source, fieldHeader);
          internalIndicatorSet.add(5);
          break;
        case 6:
          memberIsPinned = SafeParcelReader.readBoolean(source, fieldHeader);
          internalIndicatorSet.add(6);
          break;
        default:
          // Skipping unknown ids by size keeps the parse aligned when newer fields are present.
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // Ending past this offset means a field claimed more bytes than the object holds, and the data
    // is rejected.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // For example, a parcel with ids 5 and 2 yields a set of {2, 5}, memberIsFavorite set as read,
    // the past-hangout string filled, and every other member left null or false.
    return new Person.ExtendedData.HangoutsExtendedData(internalIndicatorSet, memberHadPastHangoutState,
        memberInvitationStatus, memberIsDismissed, memberIsFavorite, memberIsPinned);
  }

  public Person.ExtendedData.HangoutsExtendedData[] newArray(int size) {
    // Every slot starts as null, and the caller fills the array.
    return new Person.ExtendedData.HangoutsExtendedData[size];
  }
}
