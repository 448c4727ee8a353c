/*
 * Converts one items entry to and from the safe-parcel wire form. It reads circle id (id 2),
 * nested member id (id 3) and mutation type (id 4) in whatever order they appear. Each id it reads
 * is added to a fresh indicator set, and unknown ids are skipped. Writing emits only the ids
 * present in the entity's indicator set and passes the flags down to the nested member id, so set
 * state survives a round trip.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.plus.service.v2whitelisted.models.PeopleMutateCircleMembershipsRequestEntity.ItemsEntity;
import com.google.android.gms.plus.service.v2whitelisted.models.PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity;

import java.util.HashSet;
import java.util.Set;

public class PeopleMutateCircleMembershipsRequestEntity_ItemsEntityCreator implements Parcelable.Creator<ItemsEntity> {
    public static final int CONTENT_DESCRIPTION = 0;

    public ItemsEntity createFromParcel(Parcel parcel) {
        // Gives the end position of this entry, which bounds the loop so the reader cannot run
        // into the next item of the enclosing list.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Set<Integer> indicatorSet = new HashSet();
        String mutationType = null;
        CircleMemberIdEntity circleMemberIdEntity = null;
        String circleId = null;
        // Locals start as null, so a field absent from the data stays null and its id stays out of
        // the set.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    circleId = SafeParcelReader.createString(parcel, readHeader);
                    indicatorSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    // The nested object is rebuilt by its own creator, which reads its own header
                    // and stops at its own end.
                    circleMemberIdEntity = (CircleMemberIdEntity) SafeParcelReader.createParcelable(parcel, readHeader, CircleMemberIdEntity.CREATOR);
                    indicatorSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    mutationType = SafeParcelReader.createString(parcel, readHeader);
                    indicatorSet.add(Integer.valueOf(4));
                    break;
                default:
                    // Skipping by declared size keeps the position aligned for the next header
                    // when an unknown id is met.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Any position other than the recorded end means the data ran past this entry's bounds,
        // and a ParseException is thrown.
        if (parcel.dataPosition() != validateObjectHeader) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
        }
        // The freshly built set goes to the entity unchanged, and its has-methods read from it.
        return new ItemsEntity(indicatorSet, circleId, circleMemberIdEntity, mutationType);
    }

    public ItemsEntity[] newArray(int size) {
        return new ItemsEntity[size];
    }

    /**
     * Fields are written in id order 2, 3, 4, but the reader accepts them in any order.
     */
    static void writeToParcel(ItemsEntity object, Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> indicatorSet = object.internalIndicatorSet;
        if (indicatorSet.contains(Integer.valueOf(2))) {
            SafeParcelWriter.writeString(dest, 2, object.memberCircleId, true);
        }
        if (indicatorSet.contains(Integer.valueOf(3))) {
            // The flags given to this writer are forwarded to the nested parcelable, and the
            // trailing true keeps a set but null member id on the wire.
            SafeParcelWriter.writeParcelable(dest, 3, object.memberCircleMemberId, flags, true);
        }
        if (indicatorSet.contains(Integer.valueOf(4))) {
            SafeParcelWriter.writeString(dest, 4, object.memberMutationType, true);
        }
        // Records the total size in the header so the reader's loop knows where this entry stops.
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
