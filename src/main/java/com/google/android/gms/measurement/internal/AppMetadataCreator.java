/*
 * Converts AppMetadata to and from SafeParcel's tagged parcel format. writeToParcel opens an
 * object header, writes each member under a fixed numeric field id, then closes the header so the
 * object's length is recorded. createFromParcel reads that header to find where the object ends.
 * It then reads tagged fields in whatever order they appear until it reaches that position,
 * filling locals that start at default values. The reader picks a target variable only by id, so
 * each member's id must match on both sides. Ids 2 through 25 are used, and 20 is neither written
 * nor read.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class AppMetadataCreator implements Parcelable.Creator<AppMetadata> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override // android.os.Parcelable.Creator
    public AppMetadata createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends. Both the loop
        // and ensureAtEnd measure against it, so fields this reader does not know are skipped
        // without reading past the object.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each local holds the value kept when its field is absent from the parcel: null for the
        // strings, the list and the Boolean, 0 for the numbers except appVersionInt, and false for
        // firstOpen and deferredAnalyticsCollection.
        String packageName = null;
        String gmpAppId = null;
        String appVersion = null;
        String appStore = null;
        long gmpVersion = 0;
        long devCertHash = 0;
        String healthMonitor = null;
        // Absent fields 9, 16 and 17 default to true rather than false, so a parcel lacking them
        // yields an enabled state.
        boolean measurementEnabled = true;
        boolean firstOpen = false;
        // Integer.MIN_VALUE widened to long marks an unset app version
        long appVersionInt = -2147483648L;
        String firebaseInstanceId = null;
        long androidId = 0;
        long singletonInstantiationTime = 0;
        int appType = 0;
        boolean adidReportingEnabled = true;
        boolean ssaidReportingEnabled = true;
        boolean deferredAnalyticsCollection = false;
        String adMobAppId = null;
        Boolean npaMetadataValue = null;
        long dynamiteVersion = 0;
        List<String> safelistedEvents = null;
        String gaAppId = null;
        // Unlike the other strings, an absent field 25 leaves an empty string rather than null.
        String consentSettings = "";
        // Fields may arrive in any order. Because each case only assigns, a field id seen twice
        // simply overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            // The header carries both the field id and the field size. getFieldId extracts the id,
            // and each reader call below uses the same header to consume exactly that field.
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    packageName = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    gmpAppId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    appVersion = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    appStore = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    gmpVersion = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 7:
                    devCertHash = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 8:
                    healthMonitor = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    measurementEnabled = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    firstOpen = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 11:
                    appVersionInt = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 12:
                    firebaseInstanceId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 13:
                    androidId = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 14:
                    singletonInstantiationTime = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 15:
                    appType = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 16:
                    adidReportingEnabled = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 17:
                    ssaidReportingEnabled = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 18:
                    deferredAnalyticsCollection = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 19:
                    adMobAppId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 21:
                    // npaMetadataValue stays null unless field 21 is present, which gives it a
                    // third state that the primitive flags lack.
                    npaMetadataValue = SafeParcelReader.readBooleanObject(parcel, readHeader);
                    break;
                case 22:
                    dynamiteVersion = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 23:
                    safelistedEvents = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 24:
                    gaAppId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 25:
                    consentSettings = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Ids without a case here, such as 20 or anything above 25, are skipped by their
                // recorded size so that the following fields still parse.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // This fails if reading did not stop exactly at the end position computed from the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow the AppMetadata constructor's parameter order, not the field ids.
        // Swapping two arguments of the same type would compile but put the values in the wrong
        // members.
        return new AppMetadata(packageName, gmpAppId, appVersion, appStore, gmpVersion, devCertHash, healthMonitor, measurementEnabled, firstOpen, appVersionInt, firebaseInstanceId, androidId, singletonInstantiationTime, appType, adidReportingEnabled, ssaidReportingEnabled, deferredAnalyticsCollection, adMobAppId, npaMetadataValue, dynamiteVersion, safelistedEvents, gaAppId, consentSettings);
    }

    @Override // android.os.Parcelable.Creator
    public AppMetadata[] newArray(int size) {
        return new AppMetadata[size];
    }

    /**
     * Fields are written in ascending id order, although the reader relies only on the ids
     * matching its cases, not on their order.
     */
    static void writeToParcel(AppMetadata appMetadata, Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null string is left out of the parcel instead of
        // being written as an explicit null, so the reader falls back to its default for that id.
        SafeParcelWriter.writeString(parcel, 2, appMetadata.packageName, false);
        SafeParcelWriter.writeString(parcel, 3, appMetadata.gmpAppId, false);
        SafeParcelWriter.writeString(parcel, 4, appMetadata.appVersion, false);
        SafeParcelWriter.writeString(parcel, 5, appMetadata.appStore, false);
        SafeParcelWriter.writeLong(parcel, 6, appMetadata.gmpVersion);
        SafeParcelWriter.writeLong(parcel, 7, appMetadata.devCertHash);
        SafeParcelWriter.writeString(parcel, 8, appMetadata.healthMonitor, false);
        SafeParcelWriter.writeBoolean(parcel, 9, appMetadata.measurementEnabled);
        SafeParcelWriter.writeBoolean(parcel, 10, appMetadata.firstOpen);
        SafeParcelWriter.writeLong(parcel, 11, appMetadata.appVersionInt);
        SafeParcelWriter.writeString(parcel, 12, appMetadata.firebaseInstanceId, false);
        SafeParcelWriter.writeLong(parcel, 13, appMetadata.androidId);
        SafeParcelWriter.writeLong(parcel, 14, appMetadata.singletonInstantiationTime);
        SafeParcelWriter.writeInt(parcel, 15, appMetadata.appType);
        SafeParcelWriter.writeBoolean(parcel, 16, appMetadata.adidReportingEnabled);
        SafeParcelWriter.writeBoolean(parcel, 17, appMetadata.ssaidReportingEnabled);
        SafeParcelWriter.writeBoolean(parcel, 18, appMetadata.deferredAnalyticsCollection);
        SafeParcelWriter.writeString(parcel, 19, appMetadata.adMobAppId, false);
        // A null npaMetadataValue is left out here, and the reader's null default restores it.
        SafeParcelWriter.writeBooleanObject(parcel, 21, appMetadata.npaMetadataValue, false);
        SafeParcelWriter.writeLong(parcel, 22, appMetadata.dynamiteVersion);
        SafeParcelWriter.writeStringList(parcel, 23, appMetadata.safelistedEvents, false);
        SafeParcelWriter.writeString(parcel, 24, appMetadata.gaAppId, false);
        // A null consentSettings is left out here and comes back from createFromParcel as an empty
        // string.
        SafeParcelWriter.writeString(parcel, 25, appMetadata.consentSettings, false);
        // This records the byte length written since beginObjectHeader, which validateObjectHeader
        // later uses to find the end of the object.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
