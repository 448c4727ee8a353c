/*
 * Converts Contact_preferences, the items of Extended_data's list, to and from a safe parcel of up
 * to three string fields with ids 2, 3 and 4. Write and read use the same id for the same member,
 * and the indicator set carries which of them are present: the writer consults it, and the reader
 * fills a fresh one with each id it meets.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Parcels Contact_preferences: ids 2 to 4 are the email, id and name strings.
 */
public class PlusContactGroupsResource_Extended_data_Contact_preferencesCreator
        implements Parcelable.Creator<PlusContactGroupsResource.Extended_data.Contact_preferences> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(PlusContactGroupsResource.Extended_data.Contact_preferences object,
            Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        // Only the fields whose id is set are written.
        if (fields.contains(2)) {
            // A set of {2, 4} writes the email and the name; reading that back gives the same
            // email and name, memberId null, and the set {2, 4}.
            SafeParcelWriter.writeString(dest, 2, object.memberEmail, true);
        }
        if (fields.contains(3)) {
            SafeParcelWriter.writeString(dest, 3, object.memberId, true);
        }
        if (fields.contains(4)) {
            SafeParcelWriter.writeString(dest, 4, object.memberName, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public PlusContactGroupsResource.Extended_data.Contact_preferences createFromParcel(
            Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        // Each string stays null when its id never appears.
        String memberEmail = null;
        String memberId = null;
        String memberName = null;
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            // The three cases must match the ids used in writeToParcel; swapping two would put a
            // value into the wrong member without any error.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    memberEmail = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(2);
                    break;
                case 3:
                    memberId = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(3);
                    break;
                case 4:
                    memberName = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(4);
                    break;
                default:
                    // Unknown ids are skipped whole, so data from a writer with more fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        // An overrun past end throws ParseException instead of returning a partly read object.
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        return new PlusContactGroupsResource.Extended_data.Contact_preferences(
                internalIndicatorSet, memberEmail, memberId, memberName);
    }

    @Override
    public PlusContactGroupsResource.Extended_data.Contact_preferences[] newArray(int size) {
        return new PlusContactGroupsResource.Extended_data.Contact_preferences[size];
    }
}
