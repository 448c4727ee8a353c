/*
 * Holds the two parcelable option types of a sign-in request, one for saved passwords and one for
 * Google ID tokens. Both are immutable value objects: package-private constructors set final
 * fields, and equals and hashCode cover every field. writeToParcel hands off to the matching
 * Creator class, whose static writeToParcel and createFromParcel fix the parcel layout. A field
 * added to either class has to be added to its constructor, equals, hashCode and creator together.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Request to begin a sign-in. The code in the build uses only its option classes.
 */
public class BeginSignInRequest {

    /**
     * Options for signing in with a saved password.
     */
    public static final class PasswordRequestOptions extends AbstractSafeParcelable {
        /**
         * Parcel readers find the Creator through this static field, so it must stay public,
         * static and named CREATOR.
         */
        public static final Parcelable.Creator<PasswordRequestOptions> CREATOR =
                new PasswordRequestOptionsCreator();

        private final boolean supported;

        PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        public boolean isSupported() {
            return supported;
        }

        /**
         * Hashes the one field that equals compares, so equal options hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(supported);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PasswordRequestOptions
                    && supported == ((PasswordRequestOptions) other).supported;
        }

        /**
         * Passes the work to the creator so the field layout is written in the one class that also
         * reads it back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            PasswordRequestOptionsCreator.writeToParcel(this, dest, flags);
        }
    }

    /**
     * Options for signing in with a Google ID token. The strings and the scope list may be null.
     */
    public static final class GoogleIdTokenRequestOptions extends AbstractSafeParcelable {
        public static final Parcelable.Creator<GoogleIdTokenRequestOptions> CREATOR =
                new GoogleIdTokenRequestOptionsCreator();

        private final boolean supported;
        private final String serverClientId;
        private final String nonce;
        private final boolean filterByAuthorizedAccounts;
        private final String linkedServiceId;
        private final List<String> idTokenDepositionScopes;

        /**
         * The list is kept by reference; equals and hashCode read its contents at the time they
         * are called.
         */
        GoogleIdTokenRequestOptions(boolean supported, String serverClientId, String nonce,
                boolean filterByAuthorizedAccounts, String linkedServiceId,
                List<String> idTokenDepositionScopes) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.nonce = nonce;
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            this.linkedServiceId = linkedServiceId;
            this.idTokenDepositionScopes = idTokenDepositionScopes;
        }

        public boolean isSupported() {
            return supported;
        }

        public String getServerClientId() {
            return serverClientId;
        }

        public String getNonce() {
            return nonce;
        }

        public boolean filterByAuthorizedAccounts() {
            return filterByAuthorizedAccounts;
        }

        public String getLinkedServiceId() {
            return linkedServiceId;
        }

        public List<String> getIdTokenDepositionScopes() {
            return idTokenDepositionScopes;
        }

        @Override
        public int hashCode() {
            // Covers the same six fields that equals compares, so equal options always hash alike.
            return Objects.hashCode(supported, serverClientId, nonce, filterByAuthorizedAccounts,
                    linkedServiceId, idTokenDepositionScopes);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof GoogleIdTokenRequestOptions)) {
                return false;
            }
            GoogleIdTokenRequestOptions options = (GoogleIdTokenRequestOptions) other;
            // Booleans compare with ==, while the strings and the list go through Objects.equal.
            return supported == options.supported
                    && Objects.equal(serverClientId, options.serverClientId)
                    && Objects.equal(nonce, options.nonce)
                    && filterByAuthorizedAccounts == options.filterByAuthorizedAccounts
                    && Objects.equal(linkedServiceId, options.linkedServiceId)
                    && Objects.equal(idTokenDepositionScopes, options.idTokenDepositionScopes);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The creator writes the fields, so any change to the field set has to be made there
            // too.
            GoogleIdTokenRequestOptionsCreator.writeToParcel(this, dest, flags);
        }
    }
}
