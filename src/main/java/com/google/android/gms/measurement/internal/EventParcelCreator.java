/*
 * Turns an EventParcel into a Parcel in the safe-parcel format and back again. The name, params,
 * origin and event time go under field ids 2 to 5. writeToParcel and createFromParcel must keep
 * the same id for each field. The params are nested through EventParams.CREATOR, so
 * EventParamsCreator reads and writes them inside this object.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EventParcelCreator implements Parcelable.Creator<com.google.android.gms.measurement.internal.EventParcel> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(EventParcel eventParcel, Parcel parcel, int flags) {
        int myCzar = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false, a null name, params or origin is left out of the parcel,
        // so the reader keeps its null default for that field.
        SafeParcelWriter.writeString(parcel, 2, eventParcel.name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, eventParcel.params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, eventParcel.origin, false);
        SafeParcelWriter.writeLong(parcel, 5, eventParcel.eventTimeInMilliseconds);
        SafeParcelWriter.finishObjectHeader(parcel, myCzar);
    }

    @Override
    public EventParcel createFromParcel(Parcel parcel) {
        int parcelableSize = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        EventParams params = null;
        String origin = null;
        // A field missing from the parcel keeps its default here: null for the strings and params,
        // and 0 for the time.
        long eventTimeInMilliseconds = 0;
        while (parcel.dataPosition() < parcelableSize) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    name = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    params = SafeParcelReader.createParcelable(parcel, fieldHeader, EventParams.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    eventTimeInMilliseconds = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                default:
                    // Skipping an unknown field lets a parcel that carries extra field ids still
                    // be read.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end before the EventParcel is built.
        SafeParcelReader.ensureAtEnd(parcel, parcelableSize);
        return new EventParcel(name, params, origin, eventTimeInMilliseconds);
    }

    @Override
    public EventParcel[] newArray(int size) {
        return new EventParcel[size];
    }
}
