// Stand-in for Play services' AIDL codecs: how the generated Stubs and Proxies write and read
// booleans, nullable parcelables (a presence int, then the value), binders and maps in a Parcel.
package com.google.android.aidl;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public final class Codecs {
  private Codecs() {}

  public static void writeBoolean(Parcel p, boolean value) {
    p.writeInt(value ? 1 : 0);
  }

  public static boolean createBoolean(Parcel p) {
    return p.readInt() != 0;
  }

  public static void writeParcelable(Parcel p, Parcelable value) {
    writeParcelable(p, value, 0);
  }

  public static void writeParcelableAsReturnValue(Parcel p, Parcelable value) {
    writeParcelable(p, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
  }

  private static void writeParcelable(Parcel p, Parcelable value, int flags) {
    if (value == null) {
      p.writeInt(0);
    } else {
      p.writeInt(1);
      value.writeToParcel(p, flags);
    }
  }

  /** The value that {@link #writeParcelable} wrote, or null. */
  public static <T extends Parcelable> T createParcelable(Parcel p, Parcelable.Creator<T> creator) {
    return p.readInt() == 0 ? null : creator.createFromParcel(p);
  }

  public static void writeStrongBinder(Parcel p, IInterface value) {
    p.writeStrongBinder(value == null ? null : value.asBinder());
  }

  /** The map that {@code Parcel.writeMap} wrote, or null. */
  @SuppressWarnings({"rawtypes", "deprecation"})
  public static HashMap createMap(Parcel p) {
    return p.readHashMap(Codecs.class.getClassLoader());
  }
}
