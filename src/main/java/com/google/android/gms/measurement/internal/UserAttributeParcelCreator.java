/*
 * Serializes UserAttributeParcel in the SafeParcel format: a header, then fields tagged by id (2
 * name, 3 timestamp, 4 long value, 5 string value, 6 origin, 7 double value). Reading loops over
 * tagged fields until the object's end, so field order does not matter, unknown ids are skipped,
 * and missing fields keep their defaults. A null value field is written as absent and read back as
 * null, which preserves the parcel's one-typed-field rule.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Reads and writes UserAttributeParcel as a SafeParcel; a null value field is left out. */
public class UserAttributeParcelCreator implements Parcelable.Creator<UserAttributeParcel> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(UserAttributeParcel attribute, Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // The false flag leaves a null field out entirely instead of writing a null marker, so the
    // reader finds it absent and keeps null.
    SafeParcelWriter.writeString(parcel, 2, attribute.name, false);
    // The primitive timestamp is always written, 0 included.
    SafeParcelWriter.writeLong(parcel, 3, attribute.setTimestamp);
    SafeParcelWriter.writeLongObject(parcel, 4, attribute.longValue, false);
    SafeParcelWriter.writeString(parcel, 5, attribute.stringValue, false);
    SafeParcelWriter.writeString(parcel, 6, attribute.origin, false);
    SafeParcelWriter.writeDoubleObject(parcel, 7, attribute.doubleValue, false);
    // Patches the header with the object's size, which validateObjectHeader uses to find the end
    // when reading.
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  @Override
  public UserAttributeParcel createFromParcel(Parcel parcel) {
    // end is the position just past this object; reading stops there even if the parcel holds more
    // data.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    // Defaults for fields missing from the parcel: 0 for the timestamp and null for the rest,
    // which reads as a property without a value.
    long setTimestamp = 0;
    Long longValue = null;
    String stringValue = null;
    Double doubleValue = null;
    String origin = null;
    // Each header carries a field id and a size, so every case consumes exactly its own field.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          setTimestamp = SafeParcelReader.readLong(parcel, header);
          break;
        case 4:
          longValue = SafeParcelReader.readLongObject(parcel, header);
          break;
        case 5:
          stringValue = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          origin = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
          break;
        default:
          // Skipping by the size in the header lets a parcel carry ids that this reader does not
          // handle.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading did not land exactly on end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new UserAttributeParcel(name, setTimestamp, longValue, stringValue, doubleValue, origin);
  }

  @Override
  public UserAttributeParcel[] newArray(int size) {
    return new UserAttributeParcel[size];
  }
}
