/*
 * Converts a device version entity, which holds only an optional SDK version, to and from the
 * safe-parcel format. The writer stores that version as integer field 2 inside an object header.
 * The reader scans fields until the header's end, keeps field 2 and skips the rest.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class DeviceVersionCreator
    implements     android.os.Parcelable.Creator<com.google.android.gms.people.protomodel.DeviceVersionEntity>
{

  public DeviceVersionCreator() {}
  public static final int CONTENT_DESCRIPTION = 0;

  public DeviceVersionEntity createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Integer sdkVersion = null;
    while (parcel.dataPosition() < end) 
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
        break;

      case 2:
        // The value is read as a boxed Integer, so a parcel without field 2 gives a null SDK
        // version rather than zero.
        sdkVersion = SafeParcelReader.readIntegerObject(parcel, header);
        break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new DeviceVersionEntity(sdkVersion);
  }

  public DeviceVersionEntity[] newArray(int size)
  {
    return new DeviceVersionEntity[size];
  }

  static void writeToParcel(DeviceVersionEntity deviceversionentity, Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeIntegerObject(parcel, 2, deviceversionentity.getSdkVersion(), false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
