/*
 * Converts a response CircleMemberId to and from a parcel. The indicator set links the two
 * directions: writing emits only the ids present in it, and reading adds each id it decodes, so a
 * round trip keeps which fields were set. Only ids 2 and 3 are decoded; any other id is skipped by
 * its header length. A read that overruns the object's end throws.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Parcels a response CircleMemberId: ids 2 and 3 are the email and profile id strings.
 */
public class PeopleMutateCircleMembershipsResponse_Items_CircleMemberIdCreator
        implements Parcelable.Creator<PeopleMutateCircleMembershipsResponse.Items.CircleMemberId> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(PeopleMutateCircleMembershipsResponse.Items.CircleMemberId object,
            Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        // Only the fields whose id is set are written.
        if (fields.contains(2)) {
            // Passing true means a null memberEmail is still written under id 2 when that id is in
            // the set. After reading, id 2 is then in the indicator set with a null value.
            SafeParcelWriter.writeString(dest, 2, object.memberEmail, true);
        }
        if (fields.contains(3)) {
            SafeParcelWriter.writeString(dest, 3, object.memberProfileId, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public PeopleMutateCircleMembershipsResponse.Items.CircleMemberId createFromParcel(
            Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        // A field absent from the parcel stays null and its id stays out of the indicator set. For
        // example, a parcel holding only id 3 yields a null email and the set {3}.
        String memberEmail = null;
        String memberProfileId = null;
        // Fields may arrive in any order. Each header gives an id and a size, and the loop runs
        // until the read position reaches end.
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    memberEmail = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(2);
                    break;
                case 3:
                    memberProfileId = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(3);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        return new PeopleMutateCircleMembershipsResponse.Items.CircleMemberId(internalIndicatorSet,
                memberEmail, memberProfileId);
    }

    @Override
    public PeopleMutateCircleMembershipsResponse.Items.CircleMemberId[] newArray(int size) {
        return new PeopleMutateCircleMembershipsResponse.Items.CircleMemberId[size];
    }
}
