/*
 * Converts birthday entities to and from the safe-parcel format. writeToParcel opens an object
 * header, writes the metadata as field 2 and the date as field 3, then closes the header.
 * createFromParcel reads fields until the header's end position, so both methods must agree on
 * these field ids.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class BirthdayCreator implements android.os.Parcelable.Creator<BirthdayEntity> {

  public BirthdayCreator() {}
  public static final int CONTENT_DESCRIPTION = 0;


  public BirthdayEntity createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PersonFieldMetadataEntity metadata = null;
    Long dateMs = null;
    // Fields may arrive in any order, and any id other than 2 or 3 is skipped. A field that is
    // missing from the parcel leaves its value null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          metadata = SafeParcelReader.createParcelable(parcel, header, PersonFieldMetadataEntity.CREATOR);
          break;

        case 3:
          dateMs = SafeParcelReader.readLongObject(parcel, header);
          break;

        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new BirthdayEntity(metadata, dateMs);
  }
  public BirthdayEntity[] newArray(int size) {
    return new BirthdayEntity[size];
  }

  static void writeToParcel(BirthdayEntity birthdayentity, Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // With false as the last argument, a null value is left out instead of being written as an
    // explicit null, so the reader then keeps its default of null.
    SafeParcelWriter.writeParcelable(parcel, 2, birthdayentity.getMetadata(), flags, false);
    SafeParcelWriter.writeLongObject(parcel, 3, birthdayentity.getDateMs(), false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
