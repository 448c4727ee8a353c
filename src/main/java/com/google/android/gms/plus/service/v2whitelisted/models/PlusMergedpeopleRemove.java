/*
 * Models a remove result as a FastSafeParcelableJsonResponse with no registered fields:
 * internalFields gets no entries, so the REVERT_TOKEN name is never mapped to an id. As a result,
 * isFieldSet, hashCode and equals only ever see an empty field table. The creator reads and writes
 * an object with no fields.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class PlusMergedpeopleRemove extends FastSafeParcelableJsonResponse {

    public static final Parcelable.Creator<PlusMergedpeopleRemove> CREATOR =
            new PlusMergedpeopleRemoveCreator();
    /**
     * No entries are added in this class, so getFieldMappings returns an empty map.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
            new HashMap<String, FastJsonResponse.Field<?, ?>>();

    public static final String REVERT_TOKEN = "revertToken";

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    /**
     * Holds ids of set fields; no code here adds to it, so it stays as created or as handed over
     * by the creator.
     */
    final Set<Integer> internalIndicatorSet;

    public PlusMergedpeopleRemove() {
        internalIndicatorSet = new HashSet<Integer>();
    }

    /**
     * Used by the creator, which passes the set it built while reading; that set is always empty,
     * since no id is recognized.
     */
    public PlusMergedpeopleRemove(Set<Integer> internalIndicatorSetParam) {
        internalIndicatorSet = internalIndicatorSetParam;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PlusMergedpeopleRemoveCreator.writeToParcel(this, dest, flags);
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        // With no cases, every call falls through to the throw, whatever field is passed.
        switch (field.getSafeParcelableFieldId()) {
        }
        throw new IllegalStateException(
                new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId())
                        .toString());
    }

    /**
     * Rewinding to 0 lets createFromParcel read from the first unmarshalled byte; the parcel is
     * recycled after decoding.
     */
    public static PlusMergedpeopleRemove fromByteArray(byte[] s) {
        Parcel p = Parcel.obtain();
        p.unmarshall(s, 0, s.length);
        p.setDataPosition(0);
        PlusMergedpeopleRemove entity = CREATOR.createFromParcel(p);
        p.recycle();
        return entity;
    }

    @Override
    public int hashCode() {
        // internalFields is empty, so the loop never runs and every instance hashes to 0.
        int output = 0;
        for (FastJsonResponse.Field field : internalFields.values()) {
            if (isFieldSet(field)) {
                output += field.getSafeParcelableFieldId();
                output += Objects.hashCode(getFieldValue(field));
            }
        }
        return output;
    }

    @Override
    public boolean equals(Object o1) {
        // null and objects of other types give false.
        if (!(o1 instanceof PlusMergedpeopleRemove)) {
            return false;
        }
        if (this == o1) {
            return true;
        }
        PlusMergedpeopleRemove otherObject = (PlusMergedpeopleRemove) o1;
        // With no fields to compare, any two instances are equal.
        for (FastJsonResponse.Field field : internalFields.values()) {
            if (isFieldSet(field)) {
                if (otherObject.isFieldSet(field)) {
                    if (!Objects.equals(getFieldValue(field), otherObject.getFieldValue(field))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            else if (otherObject.isFieldSet(field)) {
                return false;
            }
        }
        return true;
    }
}
