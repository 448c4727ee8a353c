/*
 * Writes EventParams into a Parcel in the safe-parcel format and rebuilds it on read, keeping its
 * parameter Bundle under field id 2. The writer and the reader must use the same id. The reader
 * walks field headers up to the object's end and skips any field it does not know.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EventParamsCreator implements Parcelable.Creator<EventParams> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(EventParams params, Parcel out, int flags) {
        int myCzar = SafeParcelWriter.beginObjectHeader(out);
        // toBundle returns a new Bundle, so the parcel gets a copy and not the live bundle.
        SafeParcelWriter.writeBundle(out, 2, params.toBundle(), false);
        SafeParcelWriter.finishObjectHeader(out, myCzar);
    }

    @Override
    public EventParams createFromParcel(Parcel parcel) {
        int parcelableSize = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < parcelableSize) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    // If field 2 never appears, bundle stays null and the EventParams is built
                    // around null.
                    bundle = SafeParcelReader.createBundle(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, parcelableSize);
        return new EventParams(bundle);
    }

    @Override
    public EventParams[] newArray(int size) {
        return new EventParams[size];
    }
}
