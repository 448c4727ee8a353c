/*
 * Immutable SafeParcel carrying an account manager response, an account and a lock-screen flag.
 * The fields are package-private and have no getters, so only same-package code, the creator
 * included, can read them. Writing to a Parcel is delegated to
 * AccountRemovalAllowedWorkflowRequestCreator.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Request asking whether an account may be removed, carried between processes as a SafeParcel.
 * The response and the account may be null.
 */
public class AccountRemovalAllowedWorkflowRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRemovalAllowedWorkflowRequest> CREATOR =
            new AccountRemovalAllowedWorkflowRequestCreator();
    final AccountAuthenticatorResponse amResponse;
    final Account account;
    /**
     * A primitive, so unlike the other two fields it can never be null.
     */
    final boolean showLockScreen;

    AccountRemovalAllowedWorkflowRequest(final AccountAuthenticatorResponse amResponse, final Account account, final boolean showLockScreen) {
        this.amResponse = amResponse;
        this.account = account;
        this.showLockScreen = showLockScreen;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        AccountRemovalAllowedWorkflowRequestCreator.writeToParcel(this, parcel, flags);
    }
}
