/*
 * Declares the asynchronous operations of the internal identity client: password matching and
 * saving, listing and completing sign-in credentials, per-app auto-select and default-account
 * settings, and ID token deposit. Every method returns a Task, so callers get results or failures
 * through it rather than as direct return values.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Google Identity Services for internal use.
 */
public interface IdentityGisInternalClient extends HasApiKey<IdentityGisInternalApiOptions> {

  /**
   * Every method except isOptedInForAutoSelect and depositIdToken takes a controlUxFlow string,
   * and many of them name the target app with a packageName string.
   */
  Task<MatchPasswordResult> matchPassword(SavePasswordRequest request, String controlUxFlow);

  Task<Void> savePassword(SavePasswordRequest request, List<Account> firstParty, String controlUxFlow);

  Task<ListSignInCredentialsResult> listSignInCredentials(String controlUxFlow, BeginSignInRequest request);

  Task<CompleteSignInResult> completeSignIn(String controlUxFlow, BeginSignInRequest request, InternalSignInCredentialWrapper internalSignInCredentialWrapper);

  Task<Void> recordCancelledSignIn(String controlUxFlow, String packageName);

  Task<Void> resetSignInCancellationCounter(String controlUxFlow, String packageName);

  Task<GetDefaultAccountResult> getDefaultAccount(String controlUxFlow, String packageName);

  Task<SaveAccountLinkingTokenRequest> getCachedSaveAccountLinkingTokenRequest(String controlUxFlow, String packageName);

  Task<Void> updateDefaultAccount(String controlUxFlow, Account account, String packageName);

  Task<Void> setAutoSelectEnabledForApp(String controlUxFlow, boolean enabled, String packageName);

  Task<Boolean> isAutoSelectEnabledForApp(String controlUxFlow, String packageName);

  Task<Void> recordGrants(String controlUxFlow, Account account, String packageName);

  Task<Boolean> isOptedInForAutoSelect(Account account, String packageName);

  Task<Void> depositIdToken(Account account, List<Scope> scopes, String nonce, BeginSignInRequest request);

  Task<Void> completeSaveAccountLinkingToken(SaveAccountLinkingTokenRequest request, String controlUxFlow, Account account, String packageName);
}
