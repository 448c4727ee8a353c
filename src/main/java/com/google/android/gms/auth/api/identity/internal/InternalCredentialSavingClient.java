/*
 * Credential-saving client on GoogleApi with CredentialSavingOptions. It declares no calls itself
 * and reaches the identity service through the Api that IdentityClientImpl.api builds under its
 * own name.
 */
package com.google.android.gms.auth.api.identity.internal;

import android.content.Context;

import com.google.android.gms.auth.api.identity.CredentialSavingClient;
import com.google.android.gms.auth.api.identity.CredentialSavingOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * The {@link CredentialSavingClient} that {@code Identity} returns, for an activity or any context.
 */
public final class InternalCredentialSavingClient extends GoogleApi<CredentialSavingOptions>
    implements CredentialSavingClient {
  /**
   * Built once when the class loads and shared by every instance, with the same client key as the
   * other identity APIs.
   */
  private static final Api<CredentialSavingOptions> API = IdentityClientImpl.api("Auth.Api.Identity.CredentialSaving.API");

  public InternalCredentialSavingClient(Context context, CredentialSavingOptions options) {
    super(context, API, options, Settings.DEFAULT_SETTINGS);
  }
}
