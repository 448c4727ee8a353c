/*
 * Turns a PlusMergedpeoplePhotoUploadRequest into safe-parcel form and back. Its one string
 * travels under field id 2, and an indicator set records whether that id was present.
 * createFromParcel reads field headers up to the object's end and builds the request from the
 * string and the set. writeToParcel is called by the request and writes id 2 only when the set
 * holds it, so a round trip keeps whether the field was set or unset.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for PlusMergedpeoplePhotoUploadRequest.
 */
public class PlusMergedpeoplePhotoUploadRequestCreator implements
        Parcelable.Creator<PlusMergedpeoplePhotoUploadRequest> {

    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public PlusMergedpeoplePhotoUploadRequest createFromParcel(final Parcel source) {
        // Despite its name, outerStart is the position where this object's data ends, as the
        // overread message below shows; the loop reads fields until it gets there.
        int outerStart = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        String memberImage_data = null;
        while (source.dataPosition() < outerStart) {
            int tag = SafeParcelReader.readHeader(source);
            switch(SafeParcelReader.getFieldId(tag)) {
                case 2:
                    memberImage_data = SafeParcelReader.createString(source, tag);
                    // Marking id 2 here is what lets writeToParcel below write the string back
                    // out.
                    internalIndicatorSet.add(2);
                    break;
                default:
                    // Ids other than 2 are skipped, so a parcel with extra fields still parses.
                    SafeParcelReader.skipUnknownField(source, tag);
            }
        }
        // Landing past the end means a field overran the object's declared size, so parsing fails
        // instead of returning a request.
        if (source.dataPosition() != outerStart) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder(37).append("Overread allowed size end=")
                            .append(outerStart)
                            .toString(), source);
        }
        PlusMergedpeoplePhotoUploadRequest tempObject =
                new PlusMergedpeoplePhotoUploadRequest(
                internalIndicatorSet,
                 memberImage_data);
        return tempObject;
    }

    @Override
    public PlusMergedpeoplePhotoUploadRequest[] newArray(int size) {
        return new PlusMergedpeoplePhotoUploadRequest[size];
    }

    static void writeToParcel(
            PlusMergedpeoplePhotoUploadRequest source0, Parcel dest, int flags) {
        int outerStart = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> internalIndicatorSet = source0.internalIndicatorSet;
        if (internalIndicatorSet.contains(2)) {
            SafeParcelWriter.writeString(dest, 2, source0.memberImage_data, true);
        }
        SafeParcelWriter.finishObjectHeader(dest, outerStart);
    }
}
