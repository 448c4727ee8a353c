/*
 * Wraps one SignInCredential as a parcelable result. Equality, hashing and parcelling all rest on
 * that single field, which may be null. CompleteSignInResultCreator holds the parcel layout.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of completing a sign-in: the credential signed in with, which may be null.
 */
public class CompleteSignInResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CompleteSignInResult> CREATOR =
            new CompleteSignInResultCreator();

    private final SignInCredential signInCredential;

    public CompleteSignInResult(SignInCredential signInCredential) {
        this.signInCredential = signInCredential;
    }

    public SignInCredential getSignInCredential() {
        return signInCredential;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(signInCredential);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CompleteSignInResult)) {
            return false;
        }
        CompleteSignInResult that = (CompleteSignInResult) other;
        // Two results are equal exactly when their credentials are equal, matching hashCode over
        // the same field.
        return Objects.equal(signInCredential, that.signInCredential);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the creator's static method, so writing and reading use the same field
        // id.
        CompleteSignInResultCreator.writeToParcel(this, dest, flags);
    }
}
