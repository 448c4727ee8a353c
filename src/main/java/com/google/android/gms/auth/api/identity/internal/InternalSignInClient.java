/*
 * Sign-in client on GoogleApi with SignInOptions. It declares no calls itself, and its Api, built
 * by IdentityClientImpl.api, connects to the shared identity service.
 */
package com.google.android.gms.auth.api.identity.internal;

import android.content.Context;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * The {@link SignInClient} that {@code Identity} returns, for an activity or any context.
 */
public final class InternalSignInClient extends GoogleApi<SignInOptions>
    implements SignInClient {
  private static final Api<SignInOptions> API = IdentityClientImpl.api("Auth.Api.Identity.SignIn.API");

  public InternalSignInClient(Context context, SignInOptions options) {
    // Each instance passes the same static API, which is built once per class.
    super(context, API, options, Settings.DEFAULT_SETTINGS);
  }
}
