/*
 * Holds the message, photoToken and status strings of a photo upload status, each tied to a
 * safe-parcel id (2, 3 and 4) and a JSON name through the static internalFields table. Values
 * arrive either from the parcel creator through the four-argument constructor or from JSON parsing
 * through setStringInternal. internalIndicatorSet records which ids have been given a value. The
 * has methods, isFieldSet, hashCode, equals and the creator's writeToParcel all consult that set,
 * so an unset field differs from one set to null.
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

/**
 * Status of a photo upload.
 */
public final class PlusMergedpeoplePhotoUploadStatus extends FastSafeParcelableJsonResponse {

    public static final Parcelable.Creator<PlusMergedpeoplePhotoUploadStatus> CREATOR =
            new PlusMergedpeoplePhotoUploadStatusCreator();
    /**
     * Filled once by the static block below and returned by getFieldMappings; hashCode and equals
     * iterate its values.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
            new HashMap<String, FastJsonResponse.Field<?, ?>>();

    public static final String MESSAGE = "message";

    public static final String PHOTO_TOKEN = "photoToken";

    public static final String STATUS = "status";

    static {
        internalFields.put(MESSAGE, FastJsonResponse.Field.forString(MESSAGE, 2));
        internalFields.put(PHOTO_TOKEN, FastJsonResponse.Field.forString(PHOTO_TOKEN, 3));
        internalFields.put(STATUS, FastJsonResponse.Field.forString(STATUS, 4));
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    /**
     * Ids of the fields that hold a value; the creator writes only these to a parcel.
     */
    final Set<Integer> internalIndicatorSet;

    public PlusMergedpeoplePhotoUploadStatus() {
        internalIndicatorSet = new HashSet<Integer>();
    }

    public PlusMergedpeoplePhotoUploadStatus(Set<Integer> internalIndicatorSetParam,
            String memberMessageParam, String memberPhotoTokenParam, String memberStatusParam) {
        // The set is kept as passed rather than copied, so the creator hands over the set it
        // filled while reading.
        internalIndicatorSet = internalIndicatorSetParam;
        memberMessage = memberMessageParam;
        memberPhotoToken = memberPhotoTokenParam;
        memberStatus = memberStatusParam;
    }

    String memberMessage;

    /**
     * @return message
     */
    public String getMessage() {
        return memberMessage;
    }

    /**
     * True only when id 2 was read or set, even if the stored message is null.
     */
    public boolean hasMessage() {
        return internalIndicatorSet.contains(2);
    }

    String memberPhotoToken;

    /**
     * @return photoToken
     */
    public String getPhotoToken() {
        return memberPhotoToken;
    }

    public boolean hasPhotoToken() {
        return internalIndicatorSet.contains(3);
    }

    String memberStatus;

    /**
     * @return status
     */
    public String getStatus() {
        return memberStatus;
    }

    public boolean hasStatus() {
        return internalIndicatorSet.contains(4);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PlusMergedpeoplePhotoUploadStatusCreator.writeToParcel(this, dest, flags);
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                return memberMessage;
            case 3:
                return memberPhotoToken;
            case 4:
                return memberStatus;
            default:
                // Reached for any id other than 2 to 4, such as a Field that did not come from
                // internalFields.
                throw new IllegalStateException(
                        new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId())
                                .toString());
        }
    }

    /**
     * Rewinding to 0 after unmarshall makes createFromParcel start at the first byte; the parcel
     * goes back to the pool once the object is built.
     */
    public static PlusMergedpeoplePhotoUploadStatus fromByteArray(byte[] s) {
        Parcel p = Parcel.obtain();
        p.unmarshall(s, 0, s.length);
        p.setDataPosition(0);
        PlusMergedpeoplePhotoUploadStatus entity = CREATOR.createFromParcel(p);
        p.recycle();
        return entity;
    }

    @Override
    protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField,
            String value) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                memberMessage = value;
                break;
            case 3:
                memberPhotoToken = value;
                break;
            case 4:
                memberStatus = value;
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder(54).append("Field with id=").append(field.getSafeParcelableFieldId())
                                .append(" is not known to be a String.").toString());
        }
        // Marking happens after the switch, so an unknown id throws without being recorded.
        internalIndicatorSet.add(field.getSafeParcelableFieldId());
    }

    @Override
    public int hashCode() {
        // Sums id plus value hash for each set field, so the HashMap's iteration order does not
        // matter; with only message "a" set, the result is 2 + 97 = 99.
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
        // The instanceof test also sends null to false.
        if (!(o1 instanceof PlusMergedpeoplePhotoUploadStatus)) {
            return false;
        }
        if (this == o1) {
            return true;
        }
        PlusMergedpeoplePhotoUploadStatus otherObject = (PlusMergedpeoplePhotoUploadStatus) o1;
        // Two statuses are equal only when each field is set in both with equal values, or unset
        // in both; a field set to null in one and unset in the other makes them differ.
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
