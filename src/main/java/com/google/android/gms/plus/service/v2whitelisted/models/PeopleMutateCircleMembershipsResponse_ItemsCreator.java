/*
 * Reads and writes PeopleMutateCircleMembershipsResponse.Items in the safe-parcel format, where id
 * 2 is a nested CircleMemberId, id 3 a Person and id 4 the result string. createFromParcel loops
 * over field headers until the object's end offset, hands nested objects to their own CREATOR and
 * collects the ids it saw, which become the new Items' indicator set. writeToParcel emits only the
 * ids marked in internalIndicatorSet and passes flags on to the nested writers.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class PeopleMutateCircleMembershipsResponse_ItemsCreator implements Parcelable.Creator<PeopleMutateCircleMembershipsResponse.Items> {
    public static final int CONTENT_DESCRIPTION = 0;

    public PeopleMutateCircleMembershipsResponse_ItemsCreator() {
    }

    @Override
    public PeopleMutateCircleMembershipsResponse.Items createFromParcel(Parcel parcel) {
        // end is the offset past this object's payload, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Set<Integer> indicatorSet = new HashSet<>();
        PeopleMutateCircleMembershipsResponse.Items.CircleMemberId circleMemberId = null;
        Person person = null;
        String result = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 2 :
                {
                    // The nested CircleMemberId is built by its own CREATOR; a repeated id 2
                    // replaces the earlier value while the set keeps the id once.
                    circleMemberId = SafeParcelReader.createParcelable(parcel, header, PeopleMutateCircleMembershipsResponse.Items.CircleMemberId.CREATOR);
                    indicatorSet.add(2);
                    break;
                }
                case 3 :
                {
                    person = SafeParcelReader.createParcelable(parcel, header, Person.CREATOR);
                    indicatorSet.add(3);
                    break;
                }
                case 4 :
                {
                    result = SafeParcelReader.createString(parcel, header);
                    indicatorSet.add(4);
                    break;
                }
                default :
                {
                    // Ids other than 2 to 4 are skipped by size, so extra fields do not stop the
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // A position past end means a field overran the object's declared size, which is reported
        // as a ParseException.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        PeopleMutateCircleMembershipsResponse.Items items = new PeopleMutateCircleMembershipsResponse.Items(indicatorSet, circleMemberId, person, result);
        return items;
    }

    @Override
    public PeopleMutateCircleMembershipsResponse.Items[] newArray(int size) {
        PeopleMutateCircleMembershipsResponse.Items[] array = new PeopleMutateCircleMembershipsResponse.Items[size];
        return array;
    }

    /**
     * The fields are written in the order 2, 3, 4, but the reader does not depend on that order
     * because it switches on the id in each header. Unmarked fields are left out, so they come
     * back unmarked.
     */
    static void writeToParcel(PeopleMutateCircleMembershipsResponse.Items items, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        Set<Integer> setFields = items.internalIndicatorSet;
        if (setFields.contains(2)) {
            SafeParcelWriter.writeParcelable(parcel, 2, items.memberCircleMemberId, flags, true);
        }
        if (setFields.contains(3)) {
            SafeParcelWriter.writeParcelable(parcel, 3, items.memberPerson, flags, true);
        }
        if (setFields.contains(4)) {
            SafeParcelWriter.writeString(parcel, 4, items.memberResult, true);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
