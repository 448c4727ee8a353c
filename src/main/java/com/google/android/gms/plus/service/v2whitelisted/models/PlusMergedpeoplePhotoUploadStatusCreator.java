/*
 * Reads and writes PlusMergedpeoplePhotoUploadStatus in safe-parcel form, with message, photoToken
 * and status as strings under ids 2, 3 and 4. createFromParcel walks field headers up to the
 * object's end, collects each known string and notes its id in an indicator set. It then passes
 * all of them to the status constructor. writeToParcel, called from the status, writes back only
 * the ids in that set.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for PlusMergedpeoplePhotoUploadStatus.
 */
public class PlusMergedpeoplePhotoUploadStatusCreator implements
        Parcelable.Creator<PlusMergedpeoplePhotoUploadStatus> {

    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public PlusMergedpeoplePhotoUploadStatus createFromParcel(final Parcel source) {
        // outerStart actually holds the end position of this object's data, which both the loop
        // and the overread check compare against.
        int outerStart = SafeParcelReader.validateObjectHeader(source);
        Set<Integer> internalIndicatorSet = new HashSet<Integer>();
        String memberMessage = null;
        String memberPhotoToken = null;
        String memberStatus = null;
        // Fields may come in any order; a repeated id overwrites the earlier value, and adding the
        // id to the set again has no effect.
        while (source.dataPosition() < outerStart) {
            int tag = SafeParcelReader.readHeader(source);
            switch(SafeParcelReader.getFieldId(tag)) {
                case 2:
                    memberMessage = SafeParcelReader.createString(source, tag);
                    internalIndicatorSet.add(2);
                    break;
                case 3:
                    memberPhotoToken = SafeParcelReader.createString(source, tag);
                    internalIndicatorSet.add(3);
                    break;
                case 4:
                    memberStatus = SafeParcelReader.createString(source, tag);
                    internalIndicatorSet.add(4);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still parses.
                    SafeParcelReader.skipUnknownField(source, tag);
            }
        }
        // A field that ran past the declared end makes the whole read fail.
        if (source.dataPosition() != outerStart) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder(37).append("Overread allowed size end=")
                            .append(outerStart)
                            .toString(), source);
        }
        PlusMergedpeoplePhotoUploadStatus tempObject =
                new PlusMergedpeoplePhotoUploadStatus(
                internalIndicatorSet,
                 memberMessage,
                 memberPhotoToken,
                 memberStatus);
        return tempObject;
    }

    @Override
    public PlusMergedpeoplePhotoUploadStatus[] newArray(int size) {
        return new PlusMergedpeoplePhotoUploadStatus[size];
    }

    static void writeToParcel(
            PlusMergedpeoplePhotoUploadStatus source0, Parcel dest, int flags) {
        int outerStart = SafeParcelWriter.beginObjectHeader(dest);
        Set<Integer> internalIndicatorSet = source0.internalIndicatorSet;
        if (internalIndicatorSet.contains(2)) {
            SafeParcelWriter.writeString(dest, 2, source0.memberMessage, true);
        }
        if (internalIndicatorSet.contains(3)) {
            SafeParcelWriter.writeString(dest, 3, source0.memberPhotoToken, true);
        }
        if (internalIndicatorSet.contains(4)) {
            SafeParcelWriter.writeString(dest, 4, source0.memberStatus, true);
        }
        // Closing the header lets a later reader find the end position that createFromParcel
        // checks against.
        SafeParcelWriter.finishObjectHeader(dest, outerStart);
    }
}
