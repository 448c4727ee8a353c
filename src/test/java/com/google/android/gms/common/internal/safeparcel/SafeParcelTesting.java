/*
 * Test helpers that drive a Parcelable's own writeToParcel and its class's CREATOR. They let a
 * model's SafeParcel layout be checked as written, with an unknown field added, or with a
 * shortened declared size.
 */
package com.google.android.gms.common.internal.safeparcel;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

/** Writes a model to a Parcel and reads it back through its class's CREATOR, as is or altered. */
public final class SafeParcelTesting {
  private SafeParcelTesting() {}

  @SuppressWarnings("unchecked")
  private static <T extends Parcelable> T read(T value, Parcel p) {
    // read rewinds before decoding and always recycles the parcel, so a parcel passed in must not
    // be used afterwards.
    p.setDataPosition(0);
    try {
      return ((Parcelable.Creator<T>) value.getClass().getField("CREATOR").get(null))
          .createFromParcel(p);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    } finally {
      p.recycle();
    }
  }

  private static Parcel write(Parcelable value) {
    Parcel p = Parcel.obtain();
    value.writeToParcel(p, 0);
    return p;
  }

  public static <T extends Parcelable> T roundTrip(T value) {
    return read(value, write(value));
  }

  /** Reads the value back with a field of an id that no creator knows ahead of its own fields. */
  public static <T extends Parcelable> T withUnknownField(T value) {
    Parcel written = write(value);
    Parcel p = Parcel.obtain();
    // start is the header length, and written begins with a header of the same length. Copying
    // from start onwards therefore takes only the value's own fields.
    int start = SafeParcelWriter.beginObjectHeader(p);
    SafeParcelWriter.writeString(p, 999, "unknown", false);
    p.appendFrom(written, start, written.dataSize() - start);
    // The size written here covers the unknown field plus the copied fields.
    SafeParcelWriter.finishObjectHeader(p, start);
    written.recycle();
    return read(value, p);
  }

  /**
   * Reads the value back with its object declared to end 4 bytes before its last field does: the
   * creator's end check refuses it.
   */
  public static void assertEndingEarlyRefused(Parcelable value) {
    Parcel p = write(value);
    int end = p.dataSize();
    p.setDataPosition(0);
    // Rewrites the header in place at offset 0, and the size later recorded is end - 4 - start.
    // For a 100-byte parcel, the object then claims to end at 96.
    int start = SafeParcelWriter.beginObjectHeader(p);
    p.setDataPosition(end - 4);
    SafeParcelWriter.finishObjectHeader(p, start);
    ParseException e = assertThrows(ParseException.class, () -> read(value, p));
    assertTrue(e.getMessage(), e.getMessage().startsWith("Overread allowed size end=" + (end - 4)));
  }
}
