/*
 * Wraps one Account as a parcelable result; the account may be null. Equality and hashing both use
 * that single field, and GetDefaultAccountResultCreator sets how it is parcelled.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of asking for the default account of an app: the account, which may be null.
 */
public class GetDefaultAccountResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetDefaultAccountResult> CREATOR =
            new GetDefaultAccountResultCreator();

    private final Account account;

    public GetDefaultAccountResult(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(account);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDefaultAccountResult)) {
            return false;
        }
        GetDefaultAccountResult that = (GetDefaultAccountResult) other;
        // Equal exactly when the accounts are equal, matching hashCode over the same field.
        return Objects.equal(account, that.account);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator writes the account as field 1, the id its createFromParcel reads back.
        GetDefaultAccountResultCreator.writeToParcel(this, dest, flags);
    }
}
