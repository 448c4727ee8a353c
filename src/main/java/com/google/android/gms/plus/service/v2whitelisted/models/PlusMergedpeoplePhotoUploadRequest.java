/*
 * Holds one optional string, image_data, as a response model that maps a JSON field name to
 * safe-parcel id 2. The static field map tells the base class which names exist, and isFieldSet
 * and getFieldValue answer for a field by its id using the indicator set and the member. hashCode
 * and equals walk that same map, so they consider only fields marked set. Parcelling is handed to
 * the static writer of its creator class.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Request to upload a photo: its image data.
 */
public final class PlusMergedpeoplePhotoUploadRequest extends FastSafeParcelableJsonResponse {
    public static final Parcelable.Creator<PlusMergedpeoplePhotoUploadRequest> CREATOR =
            new PlusMergedpeoplePhotoUploadRequestCreator();
    /**
     * Shared by every instance and filled once in the static block; its values drive hashCode and
     * equals.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
            new HashMap<>();
    final Set<Integer> internalIndicatorSet;
    String memberImage_data;

    static {
        internalFields.put("image_data", FastJsonResponse.Field.forString("image_data", 2));
    }

    public PlusMergedpeoplePhotoUploadRequest(Set<Integer> indicatorSet, String memberImage_data) {
        this.internalIndicatorSet = indicatorSet;
        this.memberImage_data = memberImage_data;
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        // Presence comes from the indicator set alone, not from whether the string is null.
        return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                return this.memberImage_data;
            default:
                // Only id 2 is mapped, so any other id means a field from outside this model.
                throw new IllegalStateException(
                        "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PlusMergedpeoplePhotoUploadRequestCreator.writeToParcel(this, dest, flags);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
            if (isFieldSet(field)) {
                // With image_data set to "ab" the hash is 2 + "ab".hashCode(); with nothing set it
                // stays 0.
                hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
            }
        }
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlusMergedpeoplePhotoUploadRequest)) {
            return false;
        }
        PlusMergedpeoplePhotoUploadRequest that = (PlusMergedpeoplePhotoUploadRequest) other;
        // Equal when the same fields are set on both sides and each set value is equal.
        for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
            // A request with image_data marked set but null differs from one where it is not set
            // at all.
            if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                    && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                return false;
            }
        }
        return true;
    }
}
