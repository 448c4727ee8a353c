/*
 * Parcel creator for PersonFieldMetadataEntity. Writing emits only an object header with nothing
 * inside. Reading validates the header to find the end position, skips every field it meets until
 * that end, and checks that it stopped exactly there. It then returns a new empty entity.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes PersonFieldMetadataEntity, which has no fields yet: every id read is skipped.
 */
public class PersonFieldMetadataCreator
    implements android.os.Parcelable.Creator<PersonFieldMetadataEntity> {

  public PersonFieldMetadataCreator() {}
  public static final int CONTENT_DESCRIPTION = 0;

  public PersonFieldMetadataEntity createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
    }
    // Throws if reading stopped anywhere but the end given by the header, so a malformed field
    // length surfaces as an error instead of a silent misread.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new PersonFieldMetadataEntity();
  }

  public PersonFieldMetadataEntity[] newArray(int size) {
    return new PersonFieldMetadataEntity[size];
  }

  static void writeToParcel(PersonFieldMetadataEntity entity, Parcel parcel, int flags) {
    SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
  }
}
