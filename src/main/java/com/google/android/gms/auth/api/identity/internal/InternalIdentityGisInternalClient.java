/*
 * Maps each IdentityGisInternalClient method onto one call on the identity service. Every method
 * goes through call, which wraps a lambda in a TaskApiCall, submits it with doWrite and gives it
 * the connected service and the task's completion source. The lambda builds a binder callback,
 * passes it to the service as the first argument and follows it with the method's own arguments.
 * There are three callback kinds: a typed IIdentityGisInternalCallbacks stub for object results,
 * statusCallback for Task<Void> and booleanCallback for Task<Boolean>.
 */
package com.google.android.gms.auth.api.identity.internal;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.CompleteSignInResult;
import com.google.android.gms.auth.api.identity.GetDefaultAccountResult;
import com.google.android.gms.auth.api.identity.IdentityGisInternalApiOptions;
import com.google.android.gms.auth.api.identity.IdentityGisInternalClient;
import com.google.android.gms.auth.api.identity.InternalSignInCredentialWrapper;
import com.google.android.gms.auth.api.identity.ListSignInCredentialsResult;
import com.google.android.gms.auth.api.identity.MatchPasswordResult;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * The {@link IdentityGisInternalClient} that {@code Identity} returns. Each call goes to the
 * identity service, and its task completes from the status and result the service answers: a
 * successful status with the result, any other with an ApiException carrying the status.
 */
public final class InternalIdentityGisInternalClient
    extends GoogleApi<IdentityGisInternalApiOptions> implements IdentityGisInternalClient {
  /**
   * Shares IdentityClientImpl's client key with the other identity APIs and differs from them only
   * in name.
   */
  private static final Api<IdentityGisInternalApiOptions> API =
      IdentityClientImpl.api("Auth.Api.Identity.GisInternal.API");

  public InternalIdentityGisInternalClient(Context context, IdentityGisInternalApiOptions options) {
    super(context, API, options, Settings.DEFAULT_SETTINGS);
  }

  @Override
  public Task<MatchPasswordResult> matchPassword(SavePasswordRequest request,
      String controlUxFlow) {
    // The anonymous stub overrides only onMatchPasswordResult and completes this task from
    // whatever status and result the service passes there.
    return call((service, source) -> service.matchPassword(
        new IIdentityGisInternalCallbacks.Stub() {
          @Override
          public void onMatchPasswordResult(Status status, MatchPasswordResult result) {
            TaskUtil.setResultOrApiException(status, result, source);
          }
        }, request, controlUxFlow));
  }

  @Override
  public Task<Void> savePassword(SavePasswordRequest request, List<Account> firstParty,
      String controlUxFlow) {
    // firstParty is forwarded as given, and the answer is a status alone, so this is a Void task.
    return call((service, source) ->
        service.savePassword(statusCallback(source), request, firstParty, controlUxFlow));
  }

  @Override
  public Task<ListSignInCredentialsResult> listSignInCredentials(String controlUxFlow,
      BeginSignInRequest request) {
    // Argument order differs from matchPassword and savePassword: here controlUxFlow comes before
    // the request.
    return call((service, source) -> service.listSignInCredentials(
        new IIdentityGisInternalCallbacks.Stub() {
          @Override
          public void onListSignInCredentialsResult(Status status,
              ListSignInCredentialsResult result) {
            TaskUtil.setResultOrApiException(status, result, source);
          }
        }, controlUxFlow, request));
  }

  @Override
  public Task<CompleteSignInResult> completeSignIn(String controlUxFlow,
      BeginSignInRequest request, InternalSignInCredentialWrapper internalSignInCredentialWrapper) {
    // The credential wrapper goes last, after controlUxFlow and the request, and the result
    // reaches the task through onCompleteSignInResult.
    return call((service, source) -> service.completeSignIn(
        new IIdentityGisInternalCallbacks.Stub() {
          @Override
          public void onCompleteSignInResult(Status status, CompleteSignInResult result) {
            TaskUtil.setResultOrApiException(status, result, source);
          }
        }, controlUxFlow, request, internalSignInCredentialWrapper));
  }

  @Override
  public Task<Void> recordCancelledSignIn(String controlUxFlow, String packageName) {
    // recordCancelledSignIn and resetSignInCancellationCounter send the same two strings in the
    // same order, controlUxFlow then packageName, and differ only in the service method they call.
    return call((service, source) ->
        service.recordCancelledSignIn(statusCallback(source), controlUxFlow, packageName));
  }

  @Override
  public Task<Void> resetSignInCancellationCounter(String controlUxFlow, String packageName) {
    return call((service, source) -> service.resetSignInCancellationCounter(
        statusCallback(source), controlUxFlow, packageName));
  }

  @Override
  public Task<GetDefaultAccountResult> getDefaultAccount(String controlUxFlow,
      String packageName) {
    return call((service, source) -> service.getDefaultAccount(
        new IIdentityGisInternalCallbacks.Stub() {
          @Override
          public void onGetDefaultAccountResult(Status status, GetDefaultAccountResult result) {
            TaskUtil.setResultOrApiException(status, result, source);
          }
        }, controlUxFlow, packageName));
  }

  @Override
  public Task<SaveAccountLinkingTokenRequest> getCachedSaveAccountLinkingTokenRequest(
      String controlUxFlow, String packageName) {
    // The service answers through onSaveAccountLinkingTokenRequest, and the request it passes
    // becomes this task's result.
    return call((service, source) -> service.getCachedSaveAccountLinkingTokenRequest(
        new IIdentityGisInternalCallbacks.Stub() {
          @Override
          public void onSaveAccountLinkingTokenRequest(Status status,
              SaveAccountLinkingTokenRequest request) {
            TaskUtil.setResultOrApiException(status, request, source);
          }
        }, controlUxFlow, packageName));
  }

  @Override
  public Task<Void> updateDefaultAccount(String controlUxFlow, Account account,
      String packageName) {
    // updateDefaultAccount, setAutoSelectEnabledForApp and recordGrants are also status-only;
    // their extra arguments follow controlUxFlow in the order the service method declares.
    return call((service, source) -> service.updateDefaultAccount(
        statusCallback(source), controlUxFlow, account, packageName));
  }

  @Override
  public Task<Void> setAutoSelectEnabledForApp(String controlUxFlow, boolean enabled,
      String packageName) {
    return call((service, source) -> service.setAutoSelectEnabledForApp(
        statusCallback(source), controlUxFlow, enabled, packageName));
  }

  @Override
  public Task<Boolean> isAutoSelectEnabledForApp(String controlUxFlow, String packageName) {
    // booleanCallback carries the service's boolean answer into the task; the status-only helper
    // would drop it.
    return call((service, source) -> service.isAutoSelectEnabledForApp(
        booleanCallback(source), controlUxFlow, packageName));
  }

  @Override
  public Task<Void> recordGrants(String controlUxFlow, Account account, String packageName) {
    return call((service, source) ->
        service.recordGrants(statusCallback(source), controlUxFlow, account, packageName));
  }

  @Override
  public Task<Boolean> isOptedInForAutoSelect(Account account, String packageName) {
    // Unlike isAutoSelectEnabledForApp, no controlUxFlow is sent here, only the account and
    // package name.
    return call((service, source) ->
        service.isOptedInForAutoSelect(booleanCallback(source), account, packageName));
  }

  @Override
  public Task<Void> depositIdToken(Account account, List<Scope> scopes, String nonce,
      BeginSignInRequest request) {
    // The scopes, nonce and request are forwarded unchanged after the account.
    return call((service, source) ->
        service.depositIdToken(statusCallback(source), account, scopes, nonce, request));
  }

  @Override
  public Task<Void> completeSaveAccountLinkingToken(SaveAccountLinkingTokenRequest request,
      String controlUxFlow, Account account, String packageName) {
    // The request goes first here, ahead of controlUxFlow, account and packageName.
    return call((service, source) -> service.completeSaveAccountLinkingToken(
        statusCallback(source), request, controlUxFlow, account, packageName));
  }

  /**
   * Generic over T, so one helper serves Void, Boolean and object results. The completion source
   * is typed TaskCompletionSource<T>, and serviceCall must complete it through the callback it
   * builds.
   */
  private <T> Task<T> call(
      RemoteCall<IIdentityGisInternalService, TaskCompletionSource<T>> serviceCall) {
    return doWrite(
        TaskApiCall.<IdentityClientImpl, T>builder()
            .run((clientImpl, completionSource) ->
                serviceCall.accept(clientImpl.getService(), completionSource))
            .build());
  }

  private static IStatusCallback statusCallback(TaskCompletionSource<Void> source) {
    // Shared by every Void method: onResult completes the given source from the status alone.
    return new IStatusCallback.Stub() {
      @Override
      public void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, source);
      }
    };
  }

  private static IIdentityGisInternalCallbacks booleanCallback(
      TaskCompletionSource<Boolean> source) {
    // Overrides only onBooleanResult; the primitive result is boxed into the task's Boolean.
    return new IIdentityGisInternalCallbacks.Stub() {
      @Override
      public void onBooleanResult(Status status, boolean result) {
        TaskUtil.setResultOrApiException(status, result, source);
      }
    };
  }
}
