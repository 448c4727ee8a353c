/*
 * Reads and writes PeopleMutateCircleMembershipsResponse in the safe-parcel format, where the only
 * known field is id 2, the list of Items. createFromParcel reads tagged fields up to the object's
 * end offset, passes each Items element to Items.CREATOR and gives the ids it found to the
 * response constructor. writeToParcel writes the list only when id 2 is marked, so the marking
 * survives a round trip.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PeopleMutateCircleMembershipsResponseCreator implements Parcelable.Creator<PeopleMutateCircleMembershipsResponse> {
    public static final int CONTENT_DESCRIPTION = 0;

    public PeopleMutateCircleMembershipsResponseCreator() {
    }

    @Override
    public PeopleMutateCircleMembershipsResponse createFromParcel(Parcel parcel) {
        // end is the offset just past this object's payload and bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Set<Integer> indicatorSet = new HashSet<>();
        List<PeopleMutateCircleMembershipsResponse.Items> items = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 2 :
                {
                    items = SafeParcelReader.createTypedList(parcel, header, PeopleMutateCircleMembershipsResponse.Items.CREATOR);
                    indicatorSet.add(2);
                    break;
                }
                default :
                {
                    // Unknown ids are skipped by their size, which keeps the position aligned for
                    // the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // Ending anywhere but end means a field claimed more bytes than the object holds, which is
        // reported as a ParseException.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        PeopleMutateCircleMembershipsResponse response = new PeopleMutateCircleMembershipsResponse(indicatorSet, items);
        return response;
    }

    @Override
    public PeopleMutateCircleMembershipsResponse[] newArray(int size) {
        PeopleMutateCircleMembershipsResponse[] array = new PeopleMutateCircleMembershipsResponse[size];
        return array;
    }

    /**
     * When id 2 is unmarked only an empty object header is written, and reading it back gives a
     * response whose items is null and whose hasItems is false.
     */
    static void writeToParcel(PeopleMutateCircleMembershipsResponse response, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        Set<Integer> setFields = response.internalIndicatorSet;
        if (setFields.contains(2)) {
            SafeParcelWriter.writeTypedList(parcel, 2, response.memberItems, true);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
