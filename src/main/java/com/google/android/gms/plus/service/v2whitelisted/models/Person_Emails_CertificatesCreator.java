/*
 * Converts Person.Emails.Certificates to and from safe parcels. Id 3 holds the metadata and id 4
 * the status, and each is a nested object. writeToParcel writes each one only when its id is in
 * internalIndicatorSet. createFromParcel reads until the end offset from the header and marks each
 * id it sees.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class Person_Emails_CertificatesCreator implements Parcelable.Creator<Person.Emails.Certificates> {
    public static final int CONTENT_DESCRIPTION = 0;

    public Person_Emails_CertificatesCreator() {
    }

    static void writeToParcel(Person.Emails.Certificates object, Parcel dest, int flags) {
        int __fieldStartPos = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        if (fields.contains(Integer.valueOf(3))) {
            // A nested object carries its own header and length, so the outer reader can read it
            // or skip it as one field.
            SafeParcelWriter.writeParcelable(dest, 3, object.memberMetadata, flags, true);
        }
        if (fields.contains(Integer.valueOf(4))) {
            SafeParcelWriter.writeParcelable(dest, 4, object.memberStatus, flags, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, __fieldStartPos);
    }

  public Person.Emails.Certificates createFromParcel(final Parcel source) {
    // Both members stay null unless their field is present in the parcel.
    Person.Emails.Certificates.Status memberStatus = null;
    int fieldCount = SafeParcelReader.validateObjectHeader(source);
    Set<Integer> internalIndicatorSet = new HashSet<Integer>();
    Mergedpeoplemetadata memberMetadata = null;
    while (source.dataPosition() < fieldCount) {
      int fieldHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 3:
          memberMetadata = SafeParcelReader.createParcelable(source, fieldHeader, Mergedpeoplemetadata.CREATOR);
          internalIndicatorSet.add(3);
          break;
        case 4:
          // The status is decoded by its own CREATOR, which stops at the end of the nested object,
          // so the outer loop resumes at the next field.
          memberStatus = SafeParcelReader.createParcelable(source, fieldHeader,
              Person.Emails.Certificates.Status.CREATOR);
          internalIndicatorSet.add(4);
          break;
        default:
          SafeParcelReader.skipUnknownField(source, fieldHeader);
      }
    }
    // A nested object whose size overruns this object's declared length ends up here as a parse
    // error.
    if (source.dataPosition() != fieldCount) {
      throw new SafeParcelReader.ParseException(
          "Overread allowed size end=" + fieldCount, source);
    }
    // A parcel with only id 4, for example, gives a set of {4} and a null metadata.
    return new Person.Emails.Certificates(internalIndicatorSet, memberMetadata, memberStatus);
  }

  public Person.Emails.Certificates[] newArray(int size) {
    return new Person.Emails.Certificates[size];
  }
}
