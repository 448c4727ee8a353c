/*
 * Holds an optional session id as API options for sign-in, and converts it to and from a Bundle
 * under the key "session_id". The Builder enforces a non-empty id, but the public constructor
 * accepts any value, including null. toBundle and Builder.fromBundle together let options pass
 * through a Bundle, and the from methods copy an id only when it is non-null.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class SignInOptions implements Api.ApiOptions.Optional {
    private static final String KEY_SESSION_ID = "session_id";

    public static Builder builder() {
        return new Builder();
    }

    private final String sessionId;

    public SignInOptions(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SignInOptions && Objects.equal(sessionId, ((SignInOptions) obj).sessionId);
    }

    @Override
    public int hashCode() {
        // The class object is hashed together with the id, so instances with equal ids hash
        // equally.
        return Objects.hashCode(SignInOptions.class, sessionId);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null session id is stored as a null String value under the key.
        bundle.putString(KEY_SESSION_ID, sessionId);
        return bundle;
    }

    public static class Builder {
        public static Builder fromBundle(Bundle optionsBundle) {
            Builder builder = new Builder();
            // A missing key and a stored null both give null here, which leaves the builder's id
            // unset.
            String sessionId = optionsBundle.getString(KEY_SESSION_ID);
            if (sessionId != null) {
                builder.setSessionId(sessionId);
            }
            return builder;
        }

        public static Builder fromSignInOptions(SignInOptions options) {
            Builder builder = new Builder();
            String sessionId = options.getSessionId();
            if (sessionId != null) {
                builder.setSessionId(sessionId);
            }
            return builder;
        }

        private String sessionId;

        private Builder() {}

        public Builder setSessionId(String sessionId) {
            // Throws if the id is null or empty, so an empty id read from a Bundle fails in
            // fromBundle.
            this.sessionId = Preconditions.checkNotEmpty(sessionId);
            return this;
        }

        public SignInOptions build() {
            return new SignInOptions(sessionId);
        }
    }
}
