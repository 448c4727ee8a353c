/*
 * Holds an event's name, origin, parameter bundle and timestamp in public fields, and converts it
 * to and from EventParcel.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class MutableEvent
{

    /**
     * A null params becomes an empty Bundle, so params is non-null right after construction.
     */
    public MutableEvent(String name, String origin, Bundle params, long timestamp){
        this.name = name;
        this.origin = origin;
        this.params = params != null ? params : new Bundle();
        this.timestamp = timestamp;
    }

    public static MutableEvent fromEventParcel(EventParcel parcel)
    {
        return new MutableEvent(parcel.name, parcel.origin, parcel.params.toBundle(), parcel.eventTimeInMilliseconds);
    }

    public EventParcel toEventParcel() {
        // The params are copied into a new Bundle, so later top-level changes to this event's
        // bundle do not alter the returned parcel.
        return new EventParcel(name, new EventParams(new Bundle(params)), origin, timestamp);
    }

    @Override
    public String toString()
    {
        String origin = this.origin;
        String name = this.name;
        String paramsText = String.valueOf(params);
        return (new StringBuilder(21 + String.valueOf(origin).length() + String.valueOf(name).length() + String.valueOf(paramsText).length())).append("origin=").append(origin).append(",name=").append(name).append(",params=").append(paramsText).toString();
    }
    public String name;
    public String origin;
    public Bundle params;
    public long timestamp;
}
