/*
 * Reads and writes the circle-member id entity of a mutate-memberships request item in the
 * safe-parcel format. createFromParcel walks the tagged fields between the object header and its
 * end offset. writeToParcel emits only the fields whose ids are in the entity's indicator set.
 * Both sides use ids 2, 3 and 4 for the email, name and profile id strings, and the set of ids
 * read back is handed to the entity so it knows which fields were present.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

public class PeopleMutateCircleMembershipsRequestEntity_ItemsEntity_CircleMemberIdEntityCreator implements Parcelable.Creator<PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity> {
    public static final int CONTENT_DESCRIPTION = 0;

    public PeopleMutateCircleMembershipsRequestEntity_ItemsEntity_CircleMemberIdEntityCreator() {
    }

    @Override
    public PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity createFromParcel(Parcel parcel) {
        // end is the parcel offset just past this object's payload, and the loop below reads field
        // headers until the position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Records each field id actually found, so a field absent from the parcel can be told
        // apart from one that was read.
        Set<Integer> indicatorSet = new HashSet<>();
        String email = null;
        String name = null;
        String profileId = null;
        // A field id seen twice is read twice; the later value wins and the set still holds the id
        // once.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 2 :
                {
                    email = SafeParcelReader.createString(parcel, header);
                    indicatorSet.add(2);
                    break;
                }
                case 3 :
                {
                    name = SafeParcelReader.createString(parcel, header);
                    indicatorSet.add(3);
                    break;
                }
                case 4 :
                {
                    profileId = SafeParcelReader.createString(parcel, header);
                    indicatorSet.add(4);
                    break;
                }
                default :
                {
                    // Ids other than 2 to 4 are stepped over by their declared size, so a parcel
                    // carrying extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // A field whose size ran past end leaves the position beyond it, and that layout is
        // reported as a ParseException instead of returning an entity.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity entity = new PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity(indicatorSet, email, name, profileId);
        return entity;
    }

    @Override
    public PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity[] newArray(int size) {
        PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity[] array = new PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity[size];
        return array;
    }

    /**
     * Fields missing from internalIndicatorSet are not written at all, so createFromParcel on the
     * result rebuilds the same indicator set. finishObjectHeader has to run after the last field
     * so that the header gets the payload size.
     */
    static void writeToParcel(PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity entity, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        Set<Integer> setFields = entity.internalIndicatorSet;
        if (setFields.contains(2)) {
            SafeParcelWriter.writeString(parcel, 2, entity.memberEmail, true);
        }
        if (setFields.contains(3)) {
            SafeParcelWriter.writeString(parcel, 3, entity.memberName, true);
        }
        if (setFields.contains(4)) {
            SafeParcelWriter.writeString(parcel, 4, entity.memberProfileId, true);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
