/*
 * Converts PlusContactGroupsResource.Name, the nested value under id 10 of the resource, to and
 * from a safe parcel with two string fields, ids 2 and 3. Which strings are present travels in the
 * indicator set: writing skips ids not in it, and reading records each id it finds.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Parcels Name: ids 2 and 3 are the formatted and value strings.
 */
public class PlusContactGroupsResource_NameCreator
        implements Parcelable.Creator<PlusContactGroupsResource.Name> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(PlusContactGroupsResource.Name object, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        // Only the fields whose id is set are written.
        if (fields.contains(2)) {
            SafeParcelWriter.writeString(dest, 2, object.memberFormatted, true);
        }
        if (fields.contains(3)) {
            SafeParcelWriter.writeString(dest, 3, object.memberValue, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public PlusContactGroupsResource.Name createFromParcel(Parcel source) {
        // The returned end bounds the loop, so this reader stops at the Name's own end even when
        // it sits inside a larger resource parcel.
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        String memberFormatted = null;
        String memberValue = null;
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            // Reading id 2 or 3 twice keeps the last string, and the set still holds the id once.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    memberFormatted = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(2);
                    break;
                case 3:
                    memberValue = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(3);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        // Equality with end is required; if a field read past it, the enclosing resource would
        // continue from the wrong position, so this throws instead.
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        return new PlusContactGroupsResource.Name(internalIndicatorSet, memberFormatted,
                memberValue);
    }

    @Override
    public PlusContactGroupsResource.Name[] newArray(int size) {
        return new PlusContactGroupsResource.Name[size];
    }
}
