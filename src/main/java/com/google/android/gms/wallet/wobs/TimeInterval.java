/*
 * Holds a start and end timestamp pair as a parcelable value; parceling is handled by
 * TimeIntervalCreator, which writes the two longs under field ids 2 and 3.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TimeInterval extends AbstractSafeParcelable {
  public static final Parcelable.Creator<TimeInterval> CREATOR =
      new TimeIntervalCreator();
  long startTimestamp;
  long endTimestamp;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Delegates so the write order matches the ids that TimeIntervalCreator.createFromParcel reads
    // back.
    TimeIntervalCreator.writeToParcel(this, out, flags);
  }

  public TimeInterval(long startTimestamp, long endTimestamp) {
    this.startTimestamp = startTimestamp;
    this.endTimestamp = endTimestamp;
  }

  TimeInterval() {
  }

  public long getStartTimestamp() {
    return this.startTimestamp;
  }

  public long getEndTimestamp() {
    return this.endTimestamp;
  }
}
