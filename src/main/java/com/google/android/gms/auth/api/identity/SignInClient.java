package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.HasApiKey;

/**
 * Client for signing in with the credentials saved on the device, created with
 * {@link SignInOptions}.
 */
public interface SignInClient extends HasApiKey<SignInOptions> {}
