// Stand-in for Play services' SafeParcelReader: reads what SafeParcelWriter wrote (its first
// comment gives the format). Creators loop over an object's fields by id, skip the ids they do not
// know, and check that they stopped at the object's end; a field whose size does not fit its
// type, or whose value runs past its size, is refused with a ParseException.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

public final class SafeParcelReader {
  private SafeParcelReader() {}

  /** A parcel that does not hold what the reader expects. */
  public static class ParseException extends RuntimeException {
    public ParseException(String message, Parcel p) {
      super(message + " Parcel: pos=" + p.dataPosition() + " size=" + p.dataSize());
    }
  }

  public static int readHeader(Parcel p) {
    return p.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xFFFF;
  }

  /** Reads an object header; returns the position where the object ends. */
  public static int validateObjectHeader(Parcel p) {
    int header = readHeader(p);
    int size = readSize(p, header);
    int start = p.dataPosition();
    if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
      throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), p);
    }
    int end = start + size;
    if (end < start || end > p.dataSize()) {
      throw new ParseException("Size read is invalid start=" + start + " end=" + end, p);
    }
    return end;
  }

  public static void ensureAtEnd(Parcel p, int end) {
    if (p.dataPosition() != end) {
      throw new ParseException("Overread allowed size end=" + end, p);
    }
  }

  public static void skipUnknownField(Parcel p, int header) {
    int size = readSize(p, header);
    p.setDataPosition(p.dataPosition() + size);
  }

  public static boolean readBoolean(Parcel p, int header) {
    return readInt(p, header) != 0;
  }

  public static int readInt(Parcel p, int header) {
    checkSize(p, header, readSize(p, header), 4);
    return p.readInt();
  }

  public static long readLong(Parcel p, int header) {
    checkSize(p, header, readSize(p, header), 8);
    return p.readLong();
  }

  public static Integer readIntegerObject(Parcel p, int header) {
    int size = readSize(p, header);
    if (size == 0) {
      return null;
    }
    checkSize(p, header, size, 4);
    return p.readInt();
  }

  public static Long readLongObject(Parcel p, int header) {
    int size = readSize(p, header);
    if (size == 0) {
      return null;
    }
    checkSize(p, header, size, 8);
    return p.readLong();
  }

  public static String createString(Parcel p, int header) {
    return readVariable(p, header, Parcel::readString);
  }

  public static ArrayList<String> createStringList(Parcel p, int header) {
    return readVariable(p, header, Parcel::createStringArrayList);
  }

  public static byte[] createByteArray(Parcel p, int header) {
    return readVariable(p, header, Parcel::createByteArray);
  }

  public static Bundle createBundle(Parcel p, int header) {
    return readVariable(p, header, q -> q.readBundle(SafeParcelReader.class.getClassLoader()));
  }

  public static <T extends Parcelable> T createParcelable(
      Parcel p, int header, Parcelable.Creator<T> creator) {
    return readVariable(p, header, creator::createFromParcel);
  }

  public static <T> ArrayList<T> createTypedList(
      Parcel p, int header, Parcelable.Creator<T> creator) {
    return readVariable(p, header, q -> q.createTypedArrayList(creator));
  }

  public static Boolean readBooleanObject(Parcel p, int header) {
    int size = readSize(p, header);
    if (size == 0) {
      return null;
    }
    checkSize(p, header, size, 4);
    return p.readInt() != 0;
  }

  public static Double readDoubleObject(Parcel p, int header) {
    int size = readSize(p, header);
    if (size == 0) {
      return null;
    }
    checkSize(p, header, size, 8);
    return p.readDouble();
  }

  private static int readSize(Parcel p, int header) {
    return header >>> 16 == SafeParcelWriter.SIZE_FOLLOWS ? p.readInt() : header >>> 16;
  }

  private static void checkSize(Parcel p, int header, int size, int expected) {
    if (size != expected) {
      throw new ParseException(
          "Expected size " + expected + " got " + size + " for field " + getFieldId(header), p);
    }
  }

  /** Null for an empty field; otherwise the value read, which must lie within the field's size. */
  private static <T> T readVariable(Parcel p, int header, Function<Parcel, T> read) {
    int size = readSize(p, header);
    if (size == 0) {
      return null;
    }
    int end = p.dataPosition() + size;
    T value = read.apply(p);
    if (p.dataPosition() > end) {
      throw new ParseException("Field " + getFieldId(header) + " overran its size " + size, p);
    }
    p.setDataPosition(end);
    return value;
  }
}
