/*
 * Carries one user property across the client-service boundary as a SafeParcelable, with its value
 * split into three typed fields. The Object constructor sets at most one of them, and getValue
 * joins them back into a single value. UserAttributeParcelCreator writes and reads the fields by
 * id.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A user property as the client hands it to the service. Its value is a Long, a String or a
 * Double, held in the field of its type; a property without a value (all three null) clears it.
 */
public final class UserAttributeParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<UserAttributeParcel> CREATOR =
      new UserAttributeParcelCreator();

  public final String name;
  public final long setTimestamp;
  public final Long longValue;
  public final String stringValue;
  public final Double doubleValue;
  public final String origin;

  UserAttributeParcel(
      String name,
      long setTimestamp,
      Long longValue,
      String stringValue,
      Double doubleValue,
      String origin) {
    this.name = name;
    this.setTimestamp = setTimestamp;
    this.longValue = longValue;
    this.stringValue = stringValue;
    this.doubleValue = doubleValue;
    this.origin = origin;
  }

  /**
   * @param value a Long, a String, a Double, or null for none
   * @throws IllegalArgumentException for a value of another type
   */
  UserAttributeParcel(String name, long setTimestamp, Object value, String origin) {
    this.name = name;
    this.setTimestamp = setTimestamp;
    this.origin = origin;
    // A null value takes the Long branch and leaves all three fields null, which is how a property
    // without a value is represented.
    if (value == null || value instanceof Long) {
      this.longValue = (Long) value;
      this.stringValue = null;
      this.doubleValue = null;
    } else if (value instanceof String) {
      this.longValue = null;
      this.stringValue = (String) value;
      this.doubleValue = null;
    } else if (value instanceof Double) {
      this.longValue = null;
      this.stringValue = null;
      this.doubleValue = (Double) value;
    } else {
      // Integer, Boolean and every other type are rejected here. Utils.normalizeUserPropertyValue
      // converts such values to Long or Double.
      throw new IllegalArgumentException("User attribute given of un-supported type");
    }
  }

  /** The stored user property, as a parcel. */
  UserAttributeParcel(UserProperty userProperty) {
    // UserProperty rejects a null value, so this path always yields a parcel with a value; a value
    // of an unsupported type still throws.
    this(userProperty.name, userProperty.setTimestamp, userProperty.value, userProperty.origin);
  }

  /** The value: the Long, String or Double set, or null for none. */
  public Object getValue() {
    // Checks Long, then Double, then String. If the field constructor set more than one of them,
    // the first in that order wins.
    if (longValue != null) {
      return longValue;
    }
    if (doubleValue != null) {
      return doubleValue;
    }
    return stringValue;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    UserAttributeParcelCreator.writeToParcel(this, parcel, flags);
  }
}
