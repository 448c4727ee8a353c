/*
 * Converts Person.Emails.Certificates.Status to and from safe parcels. Id 2 holds the code string,
 * id 3 the expiration string and id 4 the expiration seconds as a long. writeToParcel writes only
 * the ids listed in internalIndicatorSet, and createFromParcel reads the fields back until the end
 * offset and records which ids it met.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class Person_Emails_Certificates_StatusCreator implements Parcelable.Creator<Person.Emails.Certificates.Status> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_Emails_Certificates_StatusCreator() {
    }

    static void writeToParcel(Person.Emails.Certificates.Status object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(2))) {
            SafeParcelWriter.writeString(dest, 2, object.memberCode, true);
        }
        if (fields.contains(Integer.valueOf(3))) {
            SafeParcelWriter.writeString(dest, 3, object.memberExpiration, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            // A primitive has no null form, so the long is written whenever id 4 is in the set,
            // even if it is 0.
            SafeParcelWriter.writeLong(dest, 4, object.memberExpirationSeconds);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.Emails.Certificates.Status createFromParcel(final Parcel source) {
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    String memberCode = null;
    String memberExpiration = null;
    // When id 4 is absent this stays 0, which cannot be told apart from a written 0 except by
    // checking the set for 4.
    long memberExpirationSeconds = 0;
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          memberCode = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(2);
          break;
        case 3:
          memberExpiration = SafeParcelReader.createString(source, fieldHeader);
          internalIndicatorSet.add(3);
          break;
        case 4:
          // The field header fixes the size, so a field under id 4 that was written as some other
          // type fails here instead of being misread.
          memberExpirationSeconds = SafeParcelReader.readLong(source, fieldHeader);
          internalIndicatorSet.add(4);
          break;
        default:
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // This check runs only after the loop, so a field that overran is caught only once all fields
    // have been read.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // For example, ids 2 and 4 give a set of {2, 4}, a null expiration string and the read seconds
    // value.
    return new Person.Emails.Certificates.Status(internalIndicatorSet, memberCode, memberExpiration,
        memberExpirationSeconds);
  }

  public Person.Emails.Certificates.Status[] newArray(int size) {
    return new Person.Emails.Certificates.Status[size];
  }
}
