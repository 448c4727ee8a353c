/*
 * Carries no settings. Both constructors are private, so builder() is the only entry, and every
 * build() call returns a new, empty instance.
 */
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Api;

/** Options of an {@link CredentialSavingClient}; the defaults are all there is. */
public final class CredentialSavingOptions implements Api.ApiOptions.Optional {
    public static Builder builder() {
        return new Builder();
    }

    private CredentialSavingOptions() {}

    public static final class Builder {
        private Builder() {}

        public CredentialSavingOptions build() {
            return new CredentialSavingOptions();
        }
    }
}
