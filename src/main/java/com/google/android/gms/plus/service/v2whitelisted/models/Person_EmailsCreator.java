/*
 * Converts Person.Emails to and from safe parcels. writeToParcel writes only the members whose ids
 * appear in internalIndicatorSet: 2 is the certificate list, 4 the formatted type, 5 the metadata,
 * 6 the type and 7 the value, and id 3 is never written or read here. createFromParcel reads
 * fields until the object's end offset and records every id it meets. It then hands the values and
 * the set to the Person.Emails constructor, so the set says which members were really present.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Person_EmailsCreator implements Parcelable.Creator<Person.Emails> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_EmailsCreator() {
    }

    static void writeToParcel(Person.Emails object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            // Each list element is written as its own nested object, and the true flag still
            // writes a marker for a null list.
            SafeParcelWriter.writeTypedList(dest, 2, object.memberCertificates, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            SafeParcelWriter.writeString(dest, 4, object.memberFormattedType, true);
        }
        if (fields.contains(Integer.valueOf(5))) {
            SafeParcelWriter.writeParcelable(dest, 5, object.memberMetadata, flags, true);
        }
        if (fields.contains(Integer.valueOf(6))) {
            SafeParcelWriter.writeString(dest, 6, object.memberType, true);
        }
        if (fields.contains(Integer.valueOf(7))) {
            SafeParcelWriter.writeString(dest, 7, object.memberValue, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.Emails createFromParcel(final Parcel source) {
    Mergedpeoplemetadata memberMetadata = null;
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    List<Person.Emails.Certificates> memberCertificates = null;
    String memberFormattedType = null;
    String memberType = null;
    String memberValue = null;
    // Field order in the parcel does not matter. For example, ids 7 then 4 fill memberValue and
    // then memberFormattedType, the set ends as {4, 7}, and the certificates, metadata and type
    // stay null.
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          // Elements are rebuilt through Certificates.CREATOR, so that type's id layout must match
          // what its writer produced.
          memberCertificates =
              SafeParcelReader.createTypedList(
                  source, fieldHeader, Person.Emails.Certificates.CREATOR);
          internalIndicatorSet.add(2);
          break;
        case 4:
          memberFormattedType = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(4);
          break;
        case 5:
          memberMetadata = SafeParcelReader.createParcelable(source, fieldHeader, Mergedpeoplemetadata.CREATOR);
          internalIndicatorSet.add(5);
          break;
        case 6:
          memberType = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(6);
          break;
        case 7:
          memberValue = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(7);
          break;
        default:
          // Skipping by size keeps the position aligned on the next field header.
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // Members whose ids never appeared are still null here, and only the set tells them apart from
    // members that were written as null.
    return new Person.Emails(internalIndicatorSet, memberCertificates, memberFormattedType,
        memberMetadata, memberType, memberValue);
  }

  public Person.Emails[] newArray(int size) {
    return new Person.Emails[size];
  }
}
