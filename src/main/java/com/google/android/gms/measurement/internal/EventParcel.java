/*
 * Carries one client event across a Parcel to the service. EventParcelCreator alone lays out the
 * fields in the parcel, and both CREATOR and writeToParcel go through it, so reading and writing
 * change together. The fields are final, so a new time means a new EventParcel.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** An event as the client hands it to the service: its name, parameters, origin and time. */
public final class EventParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();

  public final String name;
  public final EventParams params;
  public final String origin;
  public final long eventTimeInMilliseconds;

  EventParcel(String name, EventParams params, String origin, long eventTimeInMilliseconds) {
    this.name = name;
    this.params = params;
    this.origin = origin;
    this.eventTimeInMilliseconds = eventTimeInMilliseconds;
  }

  /** The same event at another time; the parameters are shared with {@code other}. */
  EventParcel(EventParcel other, long eventTimeInMilliseconds) {
    // Only other is checked. Its params object is reused, not copied, so both parcels share the
    // same EventParams.
    Preconditions.checkNotNull(other);
    this.name = other.name;
    this.params = other.params;
    this.origin = other.origin;
    this.eventTimeInMilliseconds = eventTimeInMilliseconds;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    EventParcelCreator.writeToParcel(this, parcel, flags);
  }

  @Override
  public String toString() {
    return "origin=" + origin + ",name=" + name + ",params=" + params;
  }
}
