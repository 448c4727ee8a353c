/*
 * Serializes a SaveAccountLinkingTokenResult in safe-parcel form, with its PendingIntent as field
 * id 1. createFromParcel scans fields up to the header's end position and keeps only id 1, and
 * writeToParcel writes that one field inside an object header.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator implementation for {@link SaveAccountLinkingTokenResult}.
 */
public class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator<SaveAccountLinkingTokenResult> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public SaveAccountLinkingTokenResult createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        PendingIntent pendingIntent = null;
        // If field 1 is absent, for example because a null intent was not written, the result is
        // built with a null PendingIntent.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    pendingIntent = SafeParcelReader.createParcelable(p, header, PendingIntent.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields do not break parsing.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public SaveAccountLinkingTokenResult[] newArray(int size) {
        return new SaveAccountLinkingTokenResult[size];
    }

    /**
     * Must keep id 1 in step with the reader's case 1.
     */
    static void writeToParcel(SaveAccountLinkingTokenResult obj, Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeParcelable(p, 1, obj.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
