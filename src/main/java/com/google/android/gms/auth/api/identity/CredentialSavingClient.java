package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.HasApiKey;

/**
 * Client for saving credentials to the user's account, created with
 * {@link CredentialSavingOptions}.
 */
public interface CredentialSavingClient extends HasApiKey<CredentialSavingOptions> {}
