// Stand-in for Play services' binder interface of the internal Google Identity Services service.
// Play services' services run in this process here, so the stub is handed over as it is.
package com.google.android.gms.auth.api.identity.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.InternalSignInCredentialWrapper;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.IStatusCallback;
import java.util.List;

public interface IIdentityGisInternalService extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.IIdentityGisInternalService";

  void matchPassword(
      IIdentityGisInternalCallbacks callbacks, SavePasswordRequest request, String controlUxFlow)
      throws RemoteException;

  void savePassword(
      IStatusCallback callback,
      SavePasswordRequest request,
      List<Account> firstParty,
      String controlUxFlow)
      throws RemoteException;

  void listSignInCredentials(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, BeginSignInRequest request)
      throws RemoteException;

  void completeSignIn(
      IIdentityGisInternalCallbacks callbacks,
      String controlUxFlow,
      BeginSignInRequest request,
      InternalSignInCredentialWrapper credential)
      throws RemoteException;

  void recordCancelledSignIn(IStatusCallback callback, String controlUxFlow, String packageName)
      throws RemoteException;

  void resetSignInCancellationCounter(
      IStatusCallback callback, String controlUxFlow, String packageName) throws RemoteException;

  void getDefaultAccount(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException;

  void getCachedSaveAccountLinkingTokenRequest(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException;

  void updateDefaultAccount(
      IStatusCallback callback, String controlUxFlow, Account account, String packageName)
      throws RemoteException;

  void setAutoSelectEnabledForApp(
      IStatusCallback callback, String controlUxFlow, boolean enabled, String packageName)
      throws RemoteException;

  void isAutoSelectEnabledForApp(
      IIdentityGisInternalCallbacks callbacks, String controlUxFlow, String packageName)
      throws RemoteException;

  void recordGrants(
      IStatusCallback callback, String controlUxFlow, Account account, String packageName)
      throws RemoteException;

  void isOptedInForAutoSelect(
      IIdentityGisInternalCallbacks callbacks, Account account, String packageName)
      throws RemoteException;

  void depositIdToken(
      IStatusCallback callback,
      Account account,
      List<Scope> scopes,
      String nonce,
      BeginSignInRequest request)
      throws RemoteException;

  void completeSaveAccountLinkingToken(
      IStatusCallback callback,
      SaveAccountLinkingTokenRequest request,
      String controlUxFlow,
      Account account,
      String packageName)
      throws RemoteException;

  /** The service's side of the binder. */
  abstract class Stub extends Binder implements IIdentityGisInternalService {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IIdentityGisInternalService asInterface(IBinder binder) {
      // A binder from another process has no local interface, so this gives null here, where
      // generated AIDL code would wrap such a binder in a proxy.
      return binder == null
          ? null
          : (IIdentityGisInternalService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
