/*
 * Lists the sign-in credentials as wrapped entries inside one parcelable result. The list is
 * stored by reference, and equality and hashing go through it. Parcelling is left to
 * ListSignInCredentialsResultCreator.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Result listing the sign-in credentials that can be offered.
 */
public class ListSignInCredentialsResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ListSignInCredentialsResult> CREATOR =
            new ListSignInCredentialsResultCreator();

    private final List<InternalSignInCredentialWrapper> signInCredentials;

    ListSignInCredentialsResult(List<InternalSignInCredentialWrapper> signInCredentials) {
        this.signInCredentials = signInCredentials;
    }

    public List<InternalSignInCredentialWrapper> getSignInCredentials() {
        return signInCredentials;
    }

    @Override
    public int hashCode() {
        // Hashes the list, which covers every entry's hash in order.
        return Objects.hashCode(signInCredentials);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListSignInCredentialsResult)) {
            return false;
        }
        ListSignInCredentialsResult that = (ListSignInCredentialsResult) other;
        // Compares the lists, so both results need the same wrappers in the same order to be
        // equal.
        return Objects.equal(signInCredentials, that.signInCredentials);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator holds the parcel layout, so writing and reading stay paired.
        ListSignInCredentialsResultCreator.writeToParcel(this, dest, flags);
    }
}
