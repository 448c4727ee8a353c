/*
 * Pairs the accounts a password matched with a flag for whether the password is being updated. The
 * package-private constructor sets both final fields. equals and hashCode cover the two fields,
 * and parcelling goes through MatchPasswordResultCreator.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Result of matching a password against the accounts on the device.
 */
public class MatchPasswordResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MatchPasswordResult> CREATOR =
            new MatchPasswordResultCreator();

    /**
     * Stored as given with no copy; equality reads the list's contents at the time it is called.
     */
    private final List<Account> accounts;
    private final boolean isUpdatingPassword;

    MatchPasswordResult(List<Account> accounts, boolean isUpdatingPassword) {
        this.accounts = accounts;
        this.isUpdatingPassword = isUpdatingPassword;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public boolean isUpdatingPassword() {
        return isUpdatingPassword;
    }

    @Override
    public int hashCode() {
        // Hashes both fields that equals compares, so equal results hash alike.
        return Objects.hashCode(accounts, isUpdatingPassword);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MatchPasswordResult)) {
            return false;
        }
        MatchPasswordResult that = (MatchPasswordResult) other;
        // The lists must hold equal accounts in the same order and the flags must match.
        return Objects.equal(accounts, that.accounts)
                && isUpdatingPassword == that.isUpdatingPassword;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator sets the field ids, so a change to the fields has to be made there too.
        MatchPasswordResultCreator.writeToParcel(this, dest, flags);
    }
}
