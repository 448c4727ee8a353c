/*
 * Immutable value that holds a birthday's field metadata and its date in milliseconds, either of
 * which may be null, and is sent across processes through BirthdayCreator. Equality and hashing go
 * through static helpers that read only the Birthday getters, so an entity can equal any Birthday
 * implementation that holds the same values.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class BirthdayEntity extends AbstractSafeParcelable
    implements
    Birthday
{

  private static final String TAG = "Birthday";
  private final Long mDateMs;
  private final PersonFieldMetadataEntity mMetadata;
  public BirthdayEntity(Birthday protoModel)
  {
    this(protoModel.getMetadata(), protoModel.getDateMs(), false);
  }

  /**
   * When isFromBuilder is true, the metadata is cast and kept as given, so the caller must pass a
   * PersonFieldMetadataEntity or null. Otherwise, non-null metadata is wrapped in a new
   * PersonFieldMetadataEntity.
   */
  BirthdayEntity(PersonFieldMetadata metadata, Long dateMs, boolean isFromBuilder)
  {
    mDateMs = dateMs;
    if (isFromBuilder)
    {
      mMetadata = (PersonFieldMetadataEntity)metadata;
      return;
    }
    PersonFieldMetadataEntity metadataEntity;
    if (metadata == null)
    {
      metadataEntity = null;
    } else
    {
      metadataEntity = new PersonFieldMetadataEntity(metadata);
    }
    mMetadata = metadataEntity;
  }

  public BirthdayEntity(PersonFieldMetadataEntity metadata, Long dateMs)
  {
    mMetadata = metadata;
    mDateMs = dateMs;
  }
  public static final Parcelable.Creator<BirthdayEntity> CREATOR = new BirthdayCreator();

  public void writeToParcel(Parcel parcel, int flags)
  {
    BirthdayCreator.writeToParcel(this, parcel, flags);
  }

  /**
   * Returning itself is enough because both fields are final.
   */
  public Birthday freeze()
  {
    return this;
  }

  public boolean isDataValid()
  {
    return true;
  }

  public PersonFieldMetadata getMetadata()
  {
    return mMetadata;
  }

  public Long getDateMs()
  {
    return mDateMs;
  }

  public boolean equals(Object obj)
  {
    // The type check runs before the identity check, and a null obj fails instanceof and returns
    // false.
    if (!(obj instanceof Birthday))
    {
      return false;
    }
    if (this == obj)
    {
      return true;
    } else
    {
      return equals(this, (Birthday)obj);
    }
  }

  public int hashCode()
  {
    return hashCode(this);
  }

  public static boolean equals(Birthday one, Birthday another)
  {
    return Objects.equal(one.getMetadata(), another.getMetadata()) && Objects.equal(one.getDateMs(), another.getDateMs());
  }

  public static int hashCode(Birthday birthday)
  {
    return Objects.hashCode(new Object[] {
        birthday.getMetadata(), birthday.getDateMs()
    });
  }
}
