/*
 * Carries no settings. The private constructors make builder() the only way to get an instance,
 * and each build() returns a new empty one.
 */
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Api;

/** Options of an {@link AuthorizationClient}; the defaults are all there is. */
public final class AuthorizationOptions implements Api.ApiOptions.Optional {
    public static Builder builder() {
        return new Builder();
    }

    private AuthorizationOptions() {}

    public static final class Builder {
        private Builder() {}

        public AuthorizationOptions build() {
            return new AuthorizationOptions();
        }
    }
}
