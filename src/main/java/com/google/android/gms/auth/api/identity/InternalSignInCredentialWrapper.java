/*
 * Wraps a SignInCredential as the internal client lists it, so that each entry is parcelled as its
 * own object. The package-private constructor means only this package builds instances. Equality
 * and hashing use the one credential field.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A sign-in credential as the internal client lists it.
 */
public class InternalSignInCredentialWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<InternalSignInCredentialWrapper> CREATOR =
            new InternalSignInCredentialWrapperCreator();

    private final SignInCredential signInCredential;

    InternalSignInCredentialWrapper(SignInCredential signInCredential) {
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
        if (!(other instanceof InternalSignInCredentialWrapper)) {
            return false;
        }
        InternalSignInCredentialWrapper that = (InternalSignInCredentialWrapper) other;
        // Equal exactly when the wrapped credentials are equal, in line with hashCode.
        return Objects.equal(signInCredential, that.signInCredential);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the creator, so the credential goes out as field 1, the id that
        // createFromParcel reads.
        InternalSignInCredentialWrapperCreator.writeToParcel(this, dest, flags);
    }
}
