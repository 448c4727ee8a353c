/*
 * Serializes a SavePasswordResult in safe-parcel form, carrying a single PendingIntent as field id
 * 1. The writer wraps that field in an object header, and the reader scans up to the header's end.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SavePasswordResultCreator implements Parcelable.Creator<SavePasswordResult> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SavePasswordResult createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        PendingIntent pendingIntent = null;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // PendingIntent.CREATOR rebuilds the intent from the field's bytes.
                    pendingIntent = SafeParcelReader.createParcelable(p, header, PendingIntent.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets parcels with added fields still decode.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public SavePasswordResult[] newArray(int size) {
        return new SavePasswordResult[size];
    }

    static void writeToParcel(SavePasswordResult obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        // A null intent is left out, and the reader then returns a result whose intent is null.
        SafeParcelWriter.writeParcelable(p, 1, obj.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
