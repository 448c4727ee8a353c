/*
 * Parcelable pair of field metadata and an email string. EmailCreator does the encoding and
 * CREATOR rebuilds instances. Equality and hashing both use exactly the metadata and the value, so
 * the two stay consistent.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An email address of a person with its field metadata; either may be null.
 */
public class EmailEntity extends AbstractSafeParcelable
{

  private final PersonFieldMetadataEntity mMetadata;
  private final String mValue;

  public EmailEntity(PersonFieldMetadataEntity metadata, String value)
  {
    mMetadata = metadata;
    mValue = value;
  }
  public static final Parcelable.Creator<EmailEntity> CREATOR = new EmailCreator();

  public void writeToParcel(Parcel parcel, int flags)
  {
    EmailCreator.writeToParcel(this, parcel, flags);
  }

  /**
   * Exposes the stored PersonFieldMetadataEntity through the PersonFieldMetadata interface.
   */
  public PersonFieldMetadata getMetadata()
  {
    return mMetadata;
  }

  public String getValue()
  {
    return mValue;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof EmailEntity))
    {
      return false;
    }
    EmailEntity other = (EmailEntity) obj;
    // PersonFieldMetadataEntity.equals accepts any PersonFieldMetadata, so two emails whose
    // metadata are both non-null differ here only by value.
    return Objects.equal(mMetadata, other.mMetadata) && Objects.equal(mValue, other.mValue);
  }

  public int hashCode()
  {
    return Objects.hashCode(new Object[] {
        mMetadata, mValue
    });
  }
}
