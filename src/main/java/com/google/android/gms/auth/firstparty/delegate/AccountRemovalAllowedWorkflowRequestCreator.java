/*
 * Converts an AccountRemovalAllowedWorkflowRequest to and from the SafeParcel layout inside a
 * Parcel. writeToParcel writes fields 1 to 3 inside one object header, and createFromParcel reads
 * tagged fields back until that header's end and passes them to the request's constructor. Both
 * methods must use the same numbering: 1 is the authenticator response, 2 the account and 3 the
 * lock-screen flag.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AccountRemovalAllowedWorkflowRequestCreator implements Parcelable.Creator<AccountRemovalAllowedWorkflowRequest> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public AccountRemovalAllowedWorkflowRequest createFromParcel(final Parcel parcel) {
        // End offset of this object's payload; the loop stops there so it never reads data that
        // follows this object in the parcel.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults survive when a field is absent, so a parcel without field 2 yields a
        // request with a null account.
        AccountAuthenticatorResponse amResponse = null;
        Account account = null;
        boolean showLockScreen = false;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Uses the size encoded in the header to jump over ids this reader does not
                    // handle, so parcels carrying extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    amResponse = SafeParcelReader.createParcelable(parcel, header, AccountAuthenticatorResponse.CREATOR);
                    continue;
                }
                case 2: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    continue;
                }
                case 3: {
                    showLockScreen = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
        }
        // Fails if the reads did not end exactly at the payload end, which catches field sizes
        // that disagree with the data consumed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        final AccountRemovalAllowedWorkflowRequest request = new AccountRemovalAllowedWorkflowRequest(amResponse, account, showLockScreen);
        return request;
    }
    
    public AccountRemovalAllowedWorkflowRequest[] newArray(final int size) {
        return new AccountRemovalAllowedWorkflowRequest[size];
    }
    
    /**
     * The header length is patched in by finishObjectHeader after all fields are written, so
     * begin, fields, finish must stay in that order; passing false omits null objects instead of
     * writing a null marker, and the reader then keeps its null defaults.
     */
    static void writeToParcel(final AccountRemovalAllowedWorkflowRequest accountRemovalAllowedWorkflowRequest, final Parcel parcel, final int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, accountRemovalAllowedWorkflowRequest.amResponse, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, accountRemovalAllowedWorkflowRequest.account, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 3, accountRemovalAllowedWorkflowRequest.showLockScreen);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
