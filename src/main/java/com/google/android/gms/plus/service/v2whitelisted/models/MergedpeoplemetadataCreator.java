/*
 * Parcel creator for Mergedpeoplemetadata. writeToParcel opens and closes an object header with no
 * fields between. createFromParcel validates the header to get the end position, skips every field
 * it meets, and returns an instance holding an empty indicator set.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for Mergedpeoplemetadata, which has no fields: every id read is skipped.
 */
public class MergedpeoplemetadataCreator implements Parcelable.Creator<Mergedpeoplemetadata> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(Mergedpeoplemetadata object, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public Mergedpeoplemetadata createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            // The switch has only a default branch, so each field, whatever its id, is skipped by
            // the length given in its header.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                default:
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        // Ending past end means the last field's length ran beyond the object, which is rejected
        // with a ParseException.
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        return new Mergedpeoplemetadata(internalIndicatorSet);
    }

    @Override
    public Mergedpeoplemetadata[] newArray(int size) {
        return new Mergedpeoplemetadata[size];
    }
}
