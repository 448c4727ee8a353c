/*
 * Converts PlusContactGroupsResource to and from a safe parcel, field by field, keyed by numeric
 * ids. The object's indicator set is the shared state: writeToParcel writes only the ids it holds,
 * and createFromParcel rebuilds the set from the ids it actually finds, so a round trip keeps
 * which fields were set. Nested Extended_data and Name values go through their own CREATOR
 * classes. Writing must open the header before any field and finish it after the last one.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parcels PlusContactGroupsResource with the ids of its field map: 2 to 8, 10, 11 and 13.
 */
public class PlusContactGroupsResourceCreator
        implements Parcelable.Creator<PlusContactGroupsResource> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(PlusContactGroupsResource object, Parcel dest, int flags) {
        // The returned start is kept so finishObjectHeader can close this object after all fields;
        // the reader's validateObjectHeader later finds this object's end from that header.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        // Only the fields whose id is set are written.
        if (fields.contains(2)) {
            // With a set of {6, 8}, only the id string and the member count are written, and a
            // reader then leaves every other member null or 0.
            SafeParcelWriter.writeStringList(dest, 2, object.memberAttributes, true);
        }
        if (fields.contains(3)) {
            SafeParcelWriter.writeString(dest, 3, object.memberError, true);
        }
        if (fields.contains(4)) {
            SafeParcelWriter.writeString(dest, 4, object.memberEtag, true);
        }
        if (fields.contains(5)) {
            SafeParcelWriter.writeParcelable(dest, 5, object.memberExtended_data, flags, true);
        }
        if (fields.contains(6)) {
            SafeParcelWriter.writeString(dest, 6, object.memberId, true);
        }
        if (fields.contains(7)) {
            SafeParcelWriter.writeStringList(dest, 7, object.memberLegacy_ids, true);
        }
        if (fields.contains(8)) {
            // Primitive fields are written from whatever value the object holds; the set, not the
            // value, decides whether a 0 count counts as present.
            SafeParcelWriter.writeInt(dest, 8, object.memberMember_count);
        }
        if (fields.contains(10)) {
            SafeParcelWriter.writeParcelable(dest, 10, object.memberName, flags, true);
        }
        if (fields.contains(11)) {
            SafeParcelWriter.writeString(dest, 11, object.memberType, true);
        }
        if (fields.contains(13)) {
            SafeParcelWriter.writeLong(dest, 13, object.memberUpdated_time_micros);
        }
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public PlusContactGroupsResource createFromParcel(Parcel source) {
        // end is the position just past this object, and fields are read only while the position
        // is below it.
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        // Each member starts at the value a missing field keeps: null for strings, lists and
        // nested objects, 0 for the count and the time.
        List<String> memberAttributes = null;
        String memberError = null;
        String memberEtag = null;
        PlusContactGroupsResource.Extended_data memberExtended_data = null;
        String memberId = null;
        List<String> memberLegacy_ids = null;
        int memberMember_count = 0;
        PlusContactGroupsResource.Name memberName = null;
        String memberType = null;
        long memberUpdated_time_micros = 0;
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            // A repeated id overwrites the earlier value, and adding it to the set again has no
            // effect.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    memberAttributes = SafeParcelReader.createStringList(source, fieldHeader);
                    internalIndicatorSet.add(2);
                    break;
                case 3:
                    memberError = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(3);
                    break;
                case 4:
                    memberEtag = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(4);
                    break;
                case 5:
                    memberExtended_data = SafeParcelReader.createParcelable(source, fieldHeader,
                            PlusContactGroupsResource.Extended_data.CREATOR);
                    internalIndicatorSet.add(5);
                    break;
                case 6:
                    memberId = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(6);
                    break;
                case 7:
                    memberLegacy_ids = SafeParcelReader.createStringList(source, fieldHeader);
                    internalIndicatorSet.add(7);
                    break;
                case 8:
                    memberMember_count = SafeParcelReader.readInt(source, fieldHeader);
                    internalIndicatorSet.add(8);
                    break;
                case 10:
                    memberName = SafeParcelReader.createParcelable(source, fieldHeader,
                            PlusContactGroupsResource.Name.CREATOR);
                    internalIndicatorSet.add(10);
                    break;
                case 11:
                    memberType = SafeParcelReader.createString(source, fieldHeader);
                    internalIndicatorSet.add(11);
                    break;
                case 13:
                    memberUpdated_time_micros = SafeParcelReader.readLong(source, fieldHeader);
                    internalIndicatorSet.add(13);
                    break;
                // Ids with no case here, such as 9 and 12, are skipped whole so the loop still
                // advances to end.
                default:
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        // Stopping exactly at end means every field stayed inside the object; a field that ran
        // past it throws rather than letting the caller read on from a wrong position.
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        // The set passed on holds exactly the ids seen, so the resource reports as set only what
        // was in the parcel.
        return new PlusContactGroupsResource(internalIndicatorSet, memberAttributes, memberError,
                memberEtag, memberExtended_data, memberId, memberLegacy_ids, memberMember_count,
                memberName, memberType, memberUpdated_time_micros);
    }

    @Override
    public PlusContactGroupsResource[] newArray(int size) {
        return new PlusContactGroupsResource[size];
    }
}
