/*
 * Static factory for the identity API clients. Each getter checks its arguments with
 * Preconditions.checkNotNull and returns a new client instance, so every call yields a fresh
 * object and nothing is cached. The sign-in, authorization and credential-saving clients are built
 * with default options from an empty builder, while the internal client takes options from the
 * caller. Each client has both an Activity and a Context overload.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.identity.internal.InternalAuthorizationClient;
import com.google.android.gms.auth.api.identity.internal.InternalCredentialSavingClient;
import com.google.android.gms.auth.api.identity.internal.InternalIdentityGisInternalClient;
import com.google.android.gms.auth.api.identity.internal.InternalSignInClient;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides access to the authentication and credential APIs on Android devices.
 */
public final class Identity {

  public static final String EXTRA_AUTHORIZATION_RESULT = "authorization_result";

  public static final String EXTRA_SIGN_IN_CREDENTIAL = "sign_in_credential";

  public static final String EXTRA_SAVE_ACCOUNT_LINKING_TOKEN_RESULT =
      "save_account_linking_token_result";

  public static final String EXTRA_STATUS = "status";

  /**
   * The private constructor keeps this a static-only holder that is never instantiated.
   */
  private Identity() {
  }

  /**
   * When the argument's static type is Activity, Java picks this overload over the Context one,
   * because Activity is a subtype of Context.
   */
  public static SignInClient getSignInClient(Activity activity) {
    return new InternalSignInClient(
        Preconditions.checkNotNull(activity),
        SignInOptions.builder().build());
  }

  /**
   * A null context makes checkNotNull throw before any client is built.
   */
  public static SignInClient getSignInClient(Context context) {
    return new InternalSignInClient(
        Preconditions.checkNotNull(context),
        SignInOptions.builder().build());
  }

  /**
   * Both arguments are null-checked; unlike the other getters, the options come from the caller
   * rather than from a default builder.
   */
  public static IdentityGisInternalClient getIdentityGisInternalClient(Activity activity, IdentityGisInternalApiOptions identityGisInternalApiOptions) {
    return new InternalIdentityGisInternalClient(
        Preconditions.checkNotNull(activity),
        Preconditions.checkNotNull(identityGisInternalApiOptions));
  }

  public static IdentityGisInternalClient getIdentityGisInternalClient(Context context, IdentityGisInternalApiOptions identityGisInternalApiOptions) {
    return new InternalIdentityGisInternalClient(
        Preconditions.checkNotNull(context),
        Preconditions.checkNotNull(identityGisInternalApiOptions));
  }

  /**
   * Each call builds a fresh AuthorizationOptions from an empty builder, so there is no way to
   * pass custom options through this factory.
   */
  public static AuthorizationClient getAuthorizationClient(Activity activity) {
    return new InternalAuthorizationClient(
        Preconditions.checkNotNull(activity),
        AuthorizationOptions.builder().build());
  }

  public static AuthorizationClient getAuthorizationClient(Context context) {
    return new InternalAuthorizationClient(
        Preconditions.checkNotNull(context),
        AuthorizationOptions.builder().build());
  }

  public static CredentialSavingClient getCredentialSavingClient(Activity activity) {
    return new InternalCredentialSavingClient(
        Preconditions.checkNotNull(activity),
        CredentialSavingOptions.builder().build());
  }

  public static CredentialSavingClient getCredentialSavingClient(Context context) {
    return new InternalCredentialSavingClient(
        Preconditions.checkNotNull(context),
        CredentialSavingOptions.builder().build());
  }
}
