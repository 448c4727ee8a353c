/*
 * Authorization client built on GoogleApi with AuthorizationOptions. It declares no calls of its
 * own, and its Api comes from IdentityClientImpl.api, so it connects to the shared identity
 * service.
 */
package com.google.android.gms.auth.api.identity.internal;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.AuthorizationOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * The {@link AuthorizationClient} that {@code Identity} returns, for an activity or any context.
 */
public final class InternalAuthorizationClient extends GoogleApi<AuthorizationOptions>
    implements AuthorizationClient {
  private static final Api<AuthorizationOptions> API = IdentityClientImpl.api("Auth.Api.Identity.Authorization.API");

  public InternalAuthorizationClient(Context context, AuthorizationOptions options) {
    // Every instance passes the same static API, so all of them share one Api object.
    super(context, API, options, Settings.DEFAULT_SETTINGS);
  }
}
