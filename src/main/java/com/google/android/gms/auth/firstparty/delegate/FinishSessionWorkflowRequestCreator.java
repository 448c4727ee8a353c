/*
 * Converts a FinishSessionWorkflowRequest to and from the SafeParcel layout inside a Parcel.
 * writeToParcel emits five numbered fields (version, session bundle, calling app description,
 * account type, authenticator response) inside one object header, and createFromParcel walks the
 * tagged fields up to that header's end before passing the collected values to the request's
 * constructor. The field numbers in the two methods must match; a field added to one without the
 * other is either skipped on read or never written.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.AccountAuthenticatorResponse;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FinishSessionWorkflowRequestCreator implements Parcelable.Creator<FinishSessionWorkflowRequest> {
    public static final int CONTENT_DESCRIPTION = 0;

    public FinishSessionWorkflowRequest createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Values used when a field is missing from the parcel: version falls back to 0 and every
        // object reference stays null.
        int version = 0;
        Bundle bundle = null;
        AppDescription appDescription = null;
        String accountType = null;
        AccountAuthenticatorResponse amResponse = null;
        // Fields may arrive in any order and each is placed by its id, so the order of the cases
        // does not matter.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 3: {
                    appDescription = SafeParcelReader.createParcelable(parcel, header, AppDescription.CREATOR);
                    continue;
                }
                case 4: {
                    accountType = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    amResponse = SafeParcelReader.createParcelable(parcel, header, AccountAuthenticatorResponse.CREATOR);
                    continue;
                }
                default: {
                    // Ids not listed above are skipped by the size in their header rather than
                    // failing, so newer writers with extra fields remain readable.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Throws if the position is not exactly at the end offset, meaning a field was read with
        // the wrong length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FinishSessionWorkflowRequest(version, bundle, appDescription, accountType, amResponse);
    }
    
    public FinishSessionWorkflowRequest[] newArray(final int size) {
        return new FinishSessionWorkflowRequest[size];
    }
    
    /**
     * Must bracket the fields with beginObjectHeader and finishObjectHeader, because the header's
     * length is filled in only at the end; version is read from the public field while the rest
     * come through getters.
     */
    static void writeToParcel(final FinishSessionWorkflowRequest finishSessionWorkflowRequest, final Parcel parcel, final int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, finishSessionWorkflowRequest.version);
        // With false, a null bundle or string is left out entirely, so the reader sees no such
        // field and keeps null for it.
        SafeParcelWriter.writeBundle(parcel, 2, finishSessionWorkflowRequest.getSessionBundle(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, finishSessionWorkflowRequest.getCallingAppDescription(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, finishSessionWorkflowRequest.getAccountType(), false);
        SafeParcelWriter.writeParcelable(parcel, 5, finishSessionWorkflowRequest.getAmResponse(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
