/*
 * Parcelable wrapper around one Integer SDK version, which may be null. writeToParcel hands
 * encoding to DeviceVersionCreator, and CREATOR rebuilds instances from a parcel. equals and
 * hashCode both depend only on the boxed version, which keeps them consistent with each other.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The SDK version of a device, or null when unknown.
 */
public class DeviceVersionEntity extends AbstractSafeParcelable
{

  private final Integer mSdkVersion;

  public DeviceVersionEntity(Integer sdkVersion)
  {
    mSdkVersion = sdkVersion;
  }
  public static final Parcelable.Creator<DeviceVersionEntity> CREATOR = new DeviceVersionCreator();

  public void writeToParcel(Parcel parcel, int flags)
  {
    DeviceVersionCreator.writeToParcel(this, parcel, flags);
  }

  public Integer getSdkVersion()
  {
    return mSdkVersion;
  }

  public boolean equals(Object obj)
  {
    return obj instanceof DeviceVersionEntity
        && Objects.equal(mSdkVersion, ((DeviceVersionEntity) obj).mSdkVersion);
  }

  public int hashCode()
  {
    return Objects.hashCode(new Object[] {mSdkVersion});
  }
}
