/*
 * Serializes InitializationParams into a Parcel as a SafeParcel object and rebuilds it from one.
 * writeToParcel writes seven fields, each tagged with a numeric id, inside an object header.
 * createFromParcel reads tagged fields until it reaches the header's end position, matching each
 * one by its id, so the two methods stay compatible only while every field keeps the same id on
 * both sides.
 */
package com.google.android.gms.measurement.api.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class InitializationParamsCreator implements Parcelable.Creator<InitializationParams> {

    public static final int CONTENT_DESCRIPTION = 0;

    /**
     * Field ids 1 to 7 are the contract with createFromParcel; renumbering one here without
     * changing the matching case there puts the value into the wrong variable or skips it.
     */
    static void writeToParcel(InitializationParams initializationParams, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeLong(dest, 1, initializationParams.gmpVersion);
        SafeParcelWriter.writeLong(dest, 2, initializationParams.dynamiteVersion);
        SafeParcelWriter.writeBoolean(dest, 3, initializationParams.usingLocalDynamite);
        SafeParcelWriter.writeString(dest, 4, initializationParams.logTag, false);
        SafeParcelWriter.writeString(dest, 5, initializationParams.origin, false);
        SafeParcelWriter.writeString(dest, 6, initializationParams.customAppId, false);
        SafeParcelWriter.writeBundle(dest, 7, initializationParams.extraParameters, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public InitializationParams createFromParcel(Parcel in) {
        // The returned value is used as the end position of this object in the parcel, not as a
        // length, which is why the loop compares it with dataPosition.
        int parcelableSize = SafeParcelReader.validateObjectHeader(in);
        // These defaults stand for fields absent from the parcel, so a missing id leaves 0, false
        // or null in the constructed object.
        long gmpVersion = 0;
        long dynamiteVersion = 0;
        boolean usingLocalDynamite = false;
        String logTag = null;
        String origin = null;
        String customAppId = null;
        Bundle extraParameters = null;
        while (in.dataPosition() < parcelableSize) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    gmpVersion = SafeParcelReader.readLong(in, header);
                    break;
                case 2:
                    dynamiteVersion = SafeParcelReader.readLong(in, header);
                    break;
                case 3:
                    usingLocalDynamite = SafeParcelReader.readBoolean(in, header);
                    break;
                case 4:
                    logTag = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    customAppId = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    extraParameters = SafeParcelReader.createBundle(in, header);
                    break;
                // Ids this reader doesn't handle are stepped over, so a parcel carrying extra
                // fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, parcelableSize);
        return new InitializationParams(gmpVersion, dynamiteVersion, usingLocalDynamite, logTag, origin, customAppId, extraParameters);
    }

    @Override
    public InitializationParams[] newArray(int size) {
        return new InitializationParams[size];
    }
}
