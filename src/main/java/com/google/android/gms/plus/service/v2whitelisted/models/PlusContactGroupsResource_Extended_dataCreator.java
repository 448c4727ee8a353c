/*
 * Converts Extended_data to and from a safe parcel holding at most one field, id 2, a typed list
 * of Contact_preferences whose items are read back through that class's CREATOR. The indicator set
 * decides whether the list is written, and on reading it records whether id 2 was present, so an
 * absent list and a present one stay distinct.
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
 * Parcels Extended_data: id 2 is the list of Contact_preferences.
 */
public class PlusContactGroupsResource_Extended_dataCreator
        implements Parcelable.Creator<PlusContactGroupsResource.Extended_data> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeToParcel(PlusContactGroupsResource.Extended_data object, Parcel dest,
            int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> fields = object.internalIndicatorSet;
        // Only the fields whose id is set are written.
        if (fields.contains(2)) {
            // Each list item is written by the typed-list writer, and the items' own creator must
            // read back the same layout.
            SafeParcelWriter.writeTypedList(dest, 2, object.memberContact_preferences, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public PlusContactGroupsResource.Extended_data createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        // Stays null when id 2 is absent; only the indicator set tells that case apart from a
        // present list.
        List<PlusContactGroupsResource.Extended_data.Contact_preferences> memberContact_preferences = null;
        while (source.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    memberContact_preferences = SafeParcelReader.createTypedList(source,
                            fieldHeader,
                            PlusContactGroupsResource.Extended_data.Contact_preferences.CREATOR);
                    internalIndicatorSet.add(2);
                    break;
                default:
                    // Skipping unknown ids lets data with extra fields still be read, keeping just
                    // the list.
                    SafeParcelReader.skipUnknownField(source, fieldHeader);
            }
        }
        // A position past end means the last field overran this object, so reading stops with an
        // error.
        if (source.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, source);
        }
        return new PlusContactGroupsResource.Extended_data(internalIndicatorSet,
                memberContact_preferences);
    }

    @Override
    public PlusContactGroupsResource.Extended_data[] newArray(int size) {
        return new PlusContactGroupsResource.Extended_data[size];
    }
}
