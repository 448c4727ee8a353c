/*
 * Immutable SafeParcel carrying an id, three name fields, a profile picture Uri, a password and an
 * ID token. Values are fixed at construction by same-package code and only read afterwards through
 * getters. Equality and hashing span all seven fields, secrets included, and serialization is
 * delegated to the creator that is also CREATOR.
 */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Credential returned by a sign-in. Every field may be null.
 */
public class SignInCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInCredential> CREATOR =
            new SignInCredentialCreator();

    private final String id;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final Uri profilePictureUri;
    private final String password;
    private final String googleIdToken;

    /**
     * Six of the seven parameters are Strings, so swapping two of them still compiles while
     * silently mislabelling the credential; keep the order in step with every caller.
     */
    SignInCredential(String id, String displayName, String givenName, String familyName,
            Uri profilePictureUri, String password, String googleIdToken) {
        this.id = id;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    public String getPassword() {
        return password;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    @Override
    public int hashCode() {
        // Both password and googleIdToken feed the hash and equality, so two credentials with the
        // same id differ if either secret differs.
        return Objects.hashCode(id, displayName, givenName, familyName, profilePictureUri, password,
                googleIdToken);
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not a SignInCredential, null included, is never equal.
        if (!(other instanceof SignInCredential)) {
            return false;
        }
        SignInCredential that = (SignInCredential) other;
        return Objects.equal(id, that.id)
                && Objects.equal(displayName, that.displayName)
                && Objects.equal(givenName, that.givenName)
                && Objects.equal(familyName, that.familyName)
                && Objects.equal(profilePictureUri, that.profilePictureUri)
                && Objects.equal(password, that.password)
                && Objects.equal(googleIdToken, that.googleIdToken);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field numbers written here are chosen in the creator, which must read them back
        // under the same numbers.
        SignInCredentialCreator.writeToParcel(this, dest, flags);
    }
}
