/*
 * Converts the request to and from the safe-parcel wire form. Reading walks the field headers up
 * to the end recorded in the object header. It keeps only the items list under id 2 and records
 * that id as set. Writing emits the list only when id 2 is in the entity's indicator set, so a
 * round trip keeps both the values and the set state.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.plus.service.v2whitelisted.models.PeopleMutateCircleMembershipsRequestEntity.ItemsEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PeopleMutateCircleMembershipsRequestEntityCreator implements Parcelable.Creator<PeopleMutateCircleMembershipsRequestEntity> {
    public static final int CONTENT_DESCRIPTION = 0;

    public PeopleMutateCircleMembershipsRequestEntity createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Set<Integer> indicatorSet = new HashSet();
        List<ItemsEntity> list = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    // Each element is rebuilt with ItemsEntity.CREATOR; if id 2 appears twice, the
                    // later list replaces the earlier one.
                    list = SafeParcelReader.createTypedList(parcel, readHeader, ItemsEntity.CREATOR);
                    indicatorSet.add(Integer.valueOf(2));
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so extra fields in the data
                    // do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Stopping past the recorded end means a field was read beyond this object's bounds, so
        // the parse is rejected instead of returning partial data.
        if (parcel.dataPosition() != validateObjectHeader) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
        }
        return new PeopleMutateCircleMembershipsRequestEntity(indicatorSet, list);
    }

    public PeopleMutateCircleMembershipsRequestEntity[] newArray(int size) {
        return new PeopleMutateCircleMembershipsRequestEntity[size];
    }

    static void writeToParcel(PeopleMutateCircleMembershipsRequestEntity object, Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> indicatorSet = object.internalIndicatorSet;
        if (indicatorSet.contains(Integer.valueOf(2))) {
            // The trailing true asks the writer to emit the field even when the list is null, so a
            // set but null list stays marked as set after a round trip.
            SafeParcelWriter.writeTypedList(dest, 2, object.memberItems, true);
        }
        // Writes the final size back into the header opened above, which is what
        // validateObjectHeader reads on the way back.
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
