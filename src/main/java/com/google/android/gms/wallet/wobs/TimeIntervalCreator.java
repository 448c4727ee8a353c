/*
 * Converts TimeInterval to and from the safe-parcel format. The writer puts startTimestamp and
 * endTimestamp as longs under field ids 2 and 3 inside an object header, and the reader scans
 * tagged fields until the object's end and builds a new TimeInterval.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class TimeIntervalCreator implements Parcelable.Creator<TimeInterval> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(TimeInterval timeInterval, Parcel dest, int flags) {
    int myStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeLong(dest, 2, timeInterval.startTimestamp);
    SafeParcelWriter.writeLong(dest, 3, timeInterval.endTimestamp);
    SafeParcelWriter.finishObjectHeader(dest, myStart);
  }

  @Override
  public TimeInterval createFromParcel(Parcel in) {
    int mySize = SafeParcelReader.validateObjectHeader(in);
    // A timestamp whose field is absent from the parcel stays 0.
    long startTimestamp = 0;
    long endTimestamp = 0;
    while (in.dataPosition() < mySize) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      int fieldId = SafeParcelReader.getFieldId(fieldHeader);
      switch (fieldId) {
        case 2:
          startTimestamp = SafeParcelReader.readLong(in, fieldHeader);
          break;
        case 3:
          endTimestamp = SafeParcelReader.readLong(in, fieldHeader);
          break;
        default:
          // Ids other than 2 and 3 are skipped by their encoded length, so extra fields in the
          // parcel are passed over instead of misread.
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(in, mySize);
    TimeInterval object = new TimeInterval(startTimestamp, endTimestamp);
    return object;
  }

  @Override
  public TimeInterval[] newArray(int size) {
    return new TimeInterval[size];
  }
}
