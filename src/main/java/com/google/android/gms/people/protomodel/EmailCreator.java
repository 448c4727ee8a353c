/*
 * Converts email entities to and from the safe-parcel format, with the metadata as field 2 and the
 * string value as field 3. createFromParcel reads fields in whatever order they appear until the
 * object header's end, then builds the entity from what it found, so missing fields stay null.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EmailCreator
    implements     android.os.Parcelable.Creator<com.google.android.gms.people.protomodel.EmailEntity>
{

  public EmailCreator() {}
  public static final int CONTENT_DESCRIPTION = 0;

  public EmailEntity createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PersonFieldMetadataEntity metadata = null;
    String value = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      case 2:
        metadata = SafeParcelReader.createParcelable(parcel, header, PersonFieldMetadataEntity.CREATOR);
        break;

      case 3:
        value = SafeParcelReader.createString(parcel, header);
        break;

      default:
        // Unknown ids are skipped rather than rejected, so parcels that carry extra fields can
        // still be read.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    // Fails unless the read position ends exactly at the end recorded in the header, which catches
    // field lengths that do not add up.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new EmailEntity(metadata, value);
  }

  public EmailEntity[] newArray(int size)
  {
    return new EmailEntity[size];
  }

  static void writeToParcel(EmailEntity emailentity, Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeParcelable(parcel, 2, emailentity.getMetadata(), flags, false);
    SafeParcelWriter.writeString(parcel, 3, emailentity.getValue(), false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
