package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.HasApiKey;

/**
 * Client for authorizing access to the user's data, created with {@link AuthorizationOptions}.
 */
public interface AuthorizationClient extends HasApiKey<AuthorizationOptions> {}
