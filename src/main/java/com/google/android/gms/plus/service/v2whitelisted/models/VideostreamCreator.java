/*
 * Reads and writes Videostream in safe-parcel form with no recognized fields. createFromParcel
 * skips every field up to the object's end and builds a Videostream from an empty indicator set,
 * and writeToParcel writes a bare object header.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for Videostream.
 */
public class VideostreamCreator implements Parcelable.Creator<Videostream> {

    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public Videostream createFromParcel(final Parcel source) {
        // Holds the end position of this object's data, the bound for both the loop and the
        // overread check.
        int outerStart = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        while (source.dataPosition() < outerStart) {
            int tag = SafeParcelReader.readHeader(source);
            switch(SafeParcelReader.getFieldId(tag)) {
                default:
                    // All ids land here, so any field content is skipped.
                    SafeParcelReader.skipUnknownField(source, tag);
            }
        }
        // Reading past the declared end fails the parse.
        if (source.dataPosition() != outerStart) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder(37).append("Overread allowed size end=")
                            .append(outerStart)
                            .toString(), source);
        }
        Videostream tempObject =
                new Videostream(
                internalIndicatorSet);
        return tempObject;
    }

    @Override
    public Videostream[] newArray(int size) {
        return new Videostream[size];
    }

    static void writeToParcel(
            Videostream source0, Parcel dest, int flags) {
        int outerStart = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> internalIndicatorSet = source0.internalIndicatorSet;
        // Closing the header right after opening it gives an object with no fields.
        SafeParcelWriter.finishObjectHeader(dest, outerStart);
    }
}
