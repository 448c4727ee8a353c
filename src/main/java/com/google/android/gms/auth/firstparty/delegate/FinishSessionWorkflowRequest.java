/*
 * Holds a version number, a session Bundle, the calling app's description, an account type and an
 * account manager response, all set once by same-package code. Only version is a public field; the
 * others are read through getters marked Nullable, so callers must check each one for null.
 * Serialization goes through FinishSessionWorkflowRequestCreator in this package.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.AccountAuthenticatorResponse;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import javax.annotation.Nullable;

/**
 * Request to finish an add-account session, carried between processes as a SafeParcel. Every field
 * but the version may be null.
 */
public class FinishSessionWorkflowRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FinishSessionWorkflowRequest> CREATOR =
            new FinishSessionWorkflowRequestCreator();
    /**
     * An int, so unlike the other fields it has no null case, and callers read it directly instead
     * of through a getter.
     */
    public final int version;
    private final Bundle sessionBundle;
    private final AppDescription callingAppDescription;
    private final String accountType;
    private final AccountAuthenticatorResponse amResponse;

    /**
     * The appDescription parameter is stored in callingAppDescription, the field that
     * getCallingAppDescription returns.
     */
    FinishSessionWorkflowRequest(final int version, final Bundle sessionBundle, final AppDescription appDescription, final String accountType, final AccountAuthenticatorResponse amResponse) {
        this.version = version;
        this.sessionBundle = sessionBundle;
        this.callingAppDescription = appDescription;
        this.accountType = accountType;
        this.amResponse = amResponse;
    }

    @Nullable
    public Bundle getSessionBundle() {
        return this.sessionBundle;
    }

    @Nullable
    public AppDescription getCallingAppDescription() {
        return this.callingAppDescription;
    }

    @Nullable
    public String getAccountType() {
        return this.accountType;
    }

    @Nullable
    public AccountAuthenticatorResponse getAmResponse() {
        return this.amResponse;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        FinishSessionWorkflowRequestCreator.writeToParcel(this, parcel, flags);
    }
}
