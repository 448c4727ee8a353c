// Stand-in for Play services' internal Google Identity Services service. It answers each call at
// once with a success status: the default account, the auto-select setting and the account
// linking token request that an app was last given are kept per package and answered back; a
// completed sign-in answers the credential it was given; the password match and the credential
// list are empty (results whose only list is empty, read through their creators as a parcel from
// the service would be).
package com.google.android.gms.auth.api.identity.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.CompleteSignInResult;
import com.google.android.gms.auth.api.identity.GetDefaultAccountResult;
import com.google.android.gms.auth.api.identity.InternalSignInCredentialWrapper;
import com.google.android.gms.auth.api.identity.ListSignInCredentialsResult;
import com.google.android.gms.auth.api.identity.MatchPasswordResult;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call answers its callback on the caller's thread before it returns, and controlUxFlow and
 * the request arguments are never read. The only state is three per-package maps, and every method
 * that reads or writes them holds the instance lock. A package never written reads as a null
 * account, a null linking request and auto-select off. So isOptedInForAutoSelect is true only
 * after updateDefaultAccount and setAutoSelectEnabledForApp(true) for that package.
 */
public class IdentityGisInternalService extends IIdentityGisInternalService.Stub {
  public static final String ACTION =
      "com.google.android.gms.auth.api.identity.service.internal.START";

  private final Map<String, Account> defaultAccounts = new HashMap<>();
  private final Map<String, Boolean> autoSelectEnabled = new HashMap<>();
  private final Map<String, SaveAccountLinkingTokenRequest> linkingTokenRequests =
      new HashMap<>();

  @Override
  public void matchPassword(
      IIdentityGisInternalCallbacks callbacks, SavePasswordRequest request, String controlUxFlow)
      throws RemoteException {
    callbacks.onMatchPasswordResult(Status.RESULT_SUCCESS, empty(MatchPasswordResult.CREATOR));
  }

  @Override
  public void savePassword(
      IStatusCallback callback,
      SavePasswordRequest request,
      List<Account> firstParty,
      String controlUxFlow)
      throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public void listSignInCredentials(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, BeginSignInRequest request)
      throws RemoteException {
    callbacks.onListSignInCredentialsResult(
        Status.RESULT_SUCCESS, empty(ListSignInCredentialsResult.CREATOR));
  }

  @Override
  public void completeSignIn(
      IIdentityGisInternalCallbacks callbacks,
      String controlUxFlow,
      BeginSignInRequest request,
      InternalSignInCredentialWrapper credential)
      throws RemoteException {
    callbacks.onCompleteSignInResult(
        Status.RESULT_SUCCESS,
        new CompleteSignInResult(credential == null ? null : credential.getSignInCredential()));
  }

  @Override
  public void recordCancelledSignIn(
      IStatusCallback callback, String controlUxFlow, String packageName) throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public void resetSignInCancellationCounter(
      IStatusCallback callback, String controlUxFlow, String packageName) throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void getDefaultAccount(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException {
    callbacks.onGetDefaultAccountResult(
        Status.RESULT_SUCCESS, new GetDefaultAccountResult(defaultAccounts.get(packageName)));
  }

  @Override
  public synchronized void getCachedSaveAccountLinkingTokenRequest(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException {
    callbacks.onSaveAccountLinkingTokenRequest(
        Status.RESULT_SUCCESS, linkingTokenRequests.get(packageName));
  }

  @Override
  public synchronized void updateDefaultAccount(
      IStatusCallback callback, String controlUxFlow, Account account, String packageName)
      throws RemoteException {
    defaultAccounts.put(packageName, account);
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void setAutoSelectEnabledForApp(
      IStatusCallback callback, String controlUxFlow, boolean enabled, String packageName)
      throws RemoteException {
    autoSelectEnabled.put(packageName, enabled);
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void isAutoSelectEnabledForApp(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException {
    callbacks.onBooleanResult(Status.RESULT_SUCCESS, isAutoSelectEnabled(packageName));
  }

  @Override
  public void recordGrants(
      IStatusCallback callback, String controlUxFlow, Account account, String packageName)
      throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  /** Opted in: auto-select is on for the app and the account is its default one. */
  @Override
  public synchronized void isOptedInForAutoSelect(
      IIdentityGisInternalCallbacks callbacks, Account account, String packageName)
      throws RemoteException {
    callbacks.onBooleanResult(
        Status.RESULT_SUCCESS,
        isAutoSelectEnabled(packageName)
            && account != null
            && account.equals(defaultAccounts.get(packageName)));
  }

  @Override
  public void depositIdToken(
      IStatusCallback callback,
      Account account,
      List<Scope> scopes,
      String nonce,
      BeginSignInRequest request)
      throws RemoteException {
    callback.onResult(Status.RESULT_SUCCESS);
  }

  @Override
  public synchronized void completeSaveAccountLinkingToken(
      IStatusCallback callback,
      SaveAccountLinkingTokenRequest request,
      String controlUxFlow,
      Account account,
      String packageName)
      throws RemoteException {
    linkingTokenRequests.put(packageName, request);
    callback.onResult(Status.RESULT_SUCCESS);
  }

  private boolean isAutoSelectEnabled(String packageName) {
    return Boolean.TRUE.equals(autoSelectEnabled.get(packageName));
  }

  /**
   * Writes a safe-parcel object whose field 1 is an empty typed list, rewinds and reads it back
   * through the creator, so other fields take the creator's defaults; the parcel is recycled even
   * if reading throws.
   */
  private static <T> T empty(Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeTypedList(parcel, 1, Collections.<Account>emptyList(), false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }
}
