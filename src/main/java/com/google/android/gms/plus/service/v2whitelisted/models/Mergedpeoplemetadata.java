/*
 * Parcelable JSON response whose field map stays empty; it is built directly or by
 * MergedpeoplemetadataCreator from a parcel. isFieldSet tests a field's id against the indicator
 * set passed to the constructor. getFieldValue throws for every id, because no field has storage.
 * Parceling writes an object header with nothing inside.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.HashMap;
import java.util.Set;

/**
 * Metadata of a merged-people field. It holds no data members, so an instance carries only its
 * indicator set.
 */
public final class Mergedpeoplemetadata extends FastSafeParcelableJsonResponse {
    public static final Parcelable.Creator<Mergedpeoplemetadata> CREATOR =
            new MergedpeoplemetadataCreator();
    /**
     * Private and never filled, because no static block adds entries, so getFieldMappings always
     * returns an empty map.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
            new HashMap<>();
    /**
     * Ids of present fields, kept as the reference passed in. When built by
     * MergedpeoplemetadataCreator it is always empty, because that creator skips every id.
     */
    final Set<Integer> internalIndicatorSet;

    public Mergedpeoplemetadata(Set<Integer> indicatorSet) {
        this.internalIndicatorSet = indicatorSet;
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        throw new IllegalStateException(
                "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MergedpeoplemetadataCreator.writeToParcel(this, dest, flags);
    }

    @Override
    public int hashCode() {
        // Constant because equals treats every instance as equal; both methods ignore the
        // indicator set.
        return 0;
    }

    /**
     * With no fields, any two instances are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Mergedpeoplemetadata;
    }
}
