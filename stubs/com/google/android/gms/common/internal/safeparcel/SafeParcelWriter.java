// Stand-in for Play services' SafeParcelWriter: writes an object as a header and a list of fields
// that a reader can skip. Format (SafeParcelReader reads it):
// - a field is a header int, then its value; the header holds the field id in its low 16 bits and
//   the value's size in bytes in its high 16 bits, or 0xFFFF there with the size in the next int;
// - an object is a field with id OBJECT_HEADER whose value is the object's fields;
// - a null value written on request has size 0.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {
  static final int OBJECT_HEADER = 0x4F45;
  static final int SIZE_FOLLOWS = 0xFFFF;

  private SafeParcelWriter() {}

  /** Starts an object; returns the position that {@link #finishObjectHeader} takes. */
  public static int beginObjectHeader(Parcel p) {
    return beginField(p, OBJECT_HEADER);
  }

  /** Ends the object started at {@code start}, filling in its size. */
  public static void finishObjectHeader(Parcel p, int start) {
    finishField(p, start);
  }

  public static void writeBoolean(Parcel p, int id, boolean value) {
    writeHeader(p, id, 4);
    p.writeInt(value ? 1 : 0);
  }

  public static void writeInt(Parcel p, int id, int value) {
    writeHeader(p, id, 4);
    p.writeInt(value);
  }

  public static void writeLong(Parcel p, int id, long value) {
    writeHeader(p, id, 8);
    p.writeLong(value);
  }

  public static void writeIntegerObject(Parcel p, int id, Integer value, boolean writeNull) {
    if (value != null) {
      writeInt(p, id, value);
    } else if (writeNull) {
      writeHeader(p, id, 0);
    }
  }

  public static void writeLongObject(Parcel p, int id, Long value, boolean writeNull) {
    if (value != null) {
      writeLong(p, id, value);
    } else if (writeNull) {
      writeHeader(p, id, 0);
    }
  }

  public static void writeString(Parcel p, int id, String value, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      p.writeString(value);
      finishField(p, start);
    }
  }

  public static void writeStringList(Parcel p, int id, List<String> value, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      p.writeStringList(value);
      finishField(p, start);
    }
  }

  public static void writeByteArray(Parcel p, int id, byte[] value, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      p.writeByteArray(value);
      finishField(p, start);
    }
  }

  public static void writeBundle(Parcel p, int id, Bundle value, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      p.writeBundle(value);
      finishField(p, start);
    }
  }

  public static void writeParcelable(
      Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      value.writeToParcel(p, flags);
      finishField(p, start);
    }
  }

  public static <T extends Parcelable> void writeTypedList(
      Parcel p, int id, List<T> value, boolean writeNull) {
    if (writeNullOrBegin(p, id, value, writeNull)) {
      int start = p.dataPosition();
      p.writeTypedList(value);
      finishField(p, start);
    }
  }

  /**
   * For a null value, writes an empty field if asked to and returns false; otherwise writes the
   * header of a field whose size is filled in by {@link #finishField} and returns true.
   */
  public static void writeBooleanObject(Parcel p, int id, Boolean value, boolean writeNull) {
    if (value != null) {
      writeBoolean(p, id, value);
    } else if (writeNull) {
      writeHeader(p, id, 0);
    }
  }

  public static void writeDoubleObject(Parcel p, int id, Double value, boolean writeNull) {
    if (value != null) {
      writeHeader(p, id, 8);
      p.writeDouble(value);
    } else if (writeNull) {
      writeHeader(p, id, 0);
    }
  }

  private static boolean writeNullOrBegin(Parcel p, int id, Object value, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        writeHeader(p, id, 0);
      }
      return false;
    }
    beginField(p, id);
    return true;
  }

  private static void writeHeader(Parcel p, int id, int size) {
    p.writeInt(size << 16 | id);
  }

  private static int beginField(Parcel p, int id) {
    p.writeInt(SIZE_FOLLOWS << 16 | id);
    p.writeInt(0);
    return p.dataPosition();
  }

  private static void finishField(Parcel p, int start) {
    int end = p.dataPosition();
    p.setDataPosition(start - 4);
    p.writeInt(end - start);
    p.setDataPosition(end);
  }
}
