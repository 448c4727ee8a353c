/*
 * Converts a StartAddAccountSessionWorkflowRequest to and from the SafeParcel layout inside a
 * Parcel. writeToParcel writes ten numbered fields through the request's getters inside one object
 * header. createFromParcel reads tagged fields in any order until that header's end, skipping
 * unknown ids, and then calls the package-private constructor with the collected values. The two
 * methods share the numbering 1 to 10, which must stay aligned whenever a field is added or moved.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.AccountAuthenticatorResponse;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class StartAddAccountSessionWorkflowRequestCreator implements Parcelable.Creator<StartAddAccountSessionWorkflowRequest> {
    public static final int CONTENT_DESCRIPTION = 0;

    public StartAddAccountSessionWorkflowRequest createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: version 0 rather than the public constructor's 1, and null
        // or false for the rest.
        int version = 0;
        List<String> allowedDomains = null;
        // Starts as an empty Bundle rather than null, so a parcel without field 3 still gives a
        // request whose getOptions and setOptions can dereference its options.
        Bundle bundle = new Bundle();
        // Stays null when field 4 is missing, and the constructor's checkNotNull then throws, so
        // such a parcel cannot be turned into a request.
        AppDescription appDescription = null;
        String accountType = null;
        AccountAuthenticatorResponse amResponse = null;
        boolean isSetupWizard = false;
        boolean useImmersiveMode = false;
        String purchaserGaiaEmail = null;
        String purchaserName = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Unrecognised ids are skipped using the size in their header, letting parcels
                    // with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    allowedDomains = SafeParcelReader.createStringList(parcel, header);
                    continue;
                }
                case 3: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 4: {
                    appDescription = SafeParcelReader.createParcelable(parcel, header, AppDescription.CREATOR);
                    continue;
                }
                case 5: {
                    accountType = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    amResponse = SafeParcelReader.createParcelable(parcel, header, AccountAuthenticatorResponse.CREATOR);
                    continue;
                }
                case 7: {
                    isSetupWizard = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 8: {
                    useImmersiveMode = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 9: {
                    purchaserGaiaEmail = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 10: {
                    purchaserName = SafeParcelReader.createString(parcel, header);
                    continue;
                }
            }
        }
        // Fails if reading did not stop exactly at the end offset, which would mean a field's
        // declared size and its data disagree.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The list and bundle read here go to the constructor unchanged; only the public setters
        // make copies.
        return new StartAddAccountSessionWorkflowRequest(version, allowedDomains, bundle, appDescription, accountType, amResponse, isSetupWizard, useImmersiveMode, purchaserGaiaEmail, purchaserName);
    }
    
    public StartAddAccountSessionWorkflowRequest[] newArray(final int size) {
        return new StartAddAccountSessionWorkflowRequest[size];
    }
    
    /**
     * The header length is patched in by finishObjectHeader once every field is written, so begin,
     * fields, finish must keep this order; passing false leaves null lists and strings out, and
     * the reader then keeps its null defaults. For example, a request built with the public
     * constructor, a non-null account type and nothing else set writes fields 1, 3, 4, 5, 7 and 8
     * and leaves out 2, 6, 9 and 10.
     */
    static void writeToParcel(final StartAddAccountSessionWorkflowRequest startAddAccountSessionWorkflowRequest, final Parcel parcel, final int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, startAddAccountSessionWorkflowRequest.version);
        SafeParcelWriter.writeStringList(parcel, 2, startAddAccountSessionWorkflowRequest.getAllowedDomains(), false);
        // getOptions hands over a copy, so what is written reflects the options at this moment and
        // the stored bundle is not touched.
        SafeParcelWriter.writeBundle(parcel, 3, startAddAccountSessionWorkflowRequest.getOptions(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, startAddAccountSessionWorkflowRequest.getCallingAppDescription(), flags, false);
        SafeParcelWriter.writeString(parcel, 5, startAddAccountSessionWorkflowRequest.getAccountType(), false);
        SafeParcelWriter.writeParcelable(parcel, 6, startAddAccountSessionWorkflowRequest.getAmResponse(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 7, startAddAccountSessionWorkflowRequest.isSetupWizard());
        SafeParcelWriter.writeBoolean(parcel, 8, startAddAccountSessionWorkflowRequest.useImmersiveMode());
        SafeParcelWriter.writeString(parcel, 9, startAddAccountSessionWorkflowRequest.getPurchaserGaiaEmail(), false);
        SafeParcelWriter.writeString(parcel, 10, startAddAccountSessionWorkflowRequest.getPurchaserName(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
