/*
 * Empty parcelable metadata type whose parceling is delegated to PersonFieldMetadataCreator, both
 * for reading and for writing.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Holds no data members yet, so any two PersonFieldMetadata are equal and it parcels as an empty
 * object.
 */
public class PersonFieldMetadataEntity extends AbstractSafeParcelable
    implements
    PersonFieldMetadata
{

  public static final Parcelable.Creator<PersonFieldMetadataEntity> CREATOR =
      new PersonFieldMetadataCreator();

  /**
   * Copies the metadata of any PersonFieldMetadata; there is none to copy yet.
   */
  public PersonFieldMetadataEntity(PersonFieldMetadata protoModel)
  {
  }

  /**
   * Package-private no-argument constructor that PersonFieldMetadataCreator calls when it reads
   * from a parcel.
   */
  PersonFieldMetadataEntity()
  {
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    PersonFieldMetadataCreator.writeToParcel(this, parcel, flags);
  }

  public boolean equals(Object obj)
  {
    // Accepts any PersonFieldMetadata implementation, not only this class.
    return obj instanceof PersonFieldMetadata;
  }

  public int hashCode()
  {
    // A constant 0 keeps hashCode consistent with equals, since every instance compares equal.
    return 0;
  }
}
