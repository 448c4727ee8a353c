// Stand-in for Play services' binder interface through which the internal Google Identity Services
// service answers a call with its status and result. Play services' services run in this process
// here, so the stub is handed over as it is; a call's stub overrides the answer it waits for.
package com.google.android.gms.auth.api.identity.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.auth.api.identity.CompleteSignInResult;
import com.google.android.gms.auth.api.identity.GetDefaultAccountResult;
import com.google.android.gms.auth.api.identity.ListSignInCredentialsResult;
import com.google.android.gms.auth.api.identity.MatchPasswordResult;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.common.api.Status;

public interface IIdentityGisInternalCallbacks extends IInterface {
  String DESCRIPTOR =
      "com.google.android.gms.auth.api.identity.internal.IIdentityGisInternalCallbacks";

  void onMatchPasswordResult(Status status, MatchPasswordResult result) throws RemoteException;

  void onListSignInCredentialsResult(Status status, ListSignInCredentialsResult result)
      throws RemoteException;

  void onCompleteSignInResult(Status status, CompleteSignInResult result) throws RemoteException;

  void onGetDefaultAccountResult(Status status, GetDefaultAccountResult result)
      throws RemoteException;

  void onSaveAccountLinkingTokenRequest(Status status, SaveAccountLinkingTokenRequest request)
      throws RemoteException;

  void onBooleanResult(Status status, boolean result) throws RemoteException;

  /** The caller's side of the binder. */
  abstract class Stub extends Binder implements IIdentityGisInternalCallbacks {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public void onMatchPasswordResult(Status status, MatchPasswordResult result) {}

    @Override
    public void onListSignInCredentialsResult(Status status, ListSignInCredentialsResult result) {}

    @Override
    public void onCompleteSignInResult(Status status, CompleteSignInResult result) {}

    @Override
    public void onGetDefaultAccountResult(Status status, GetDefaultAccountResult result) {}

    @Override
    public void onSaveAccountLinkingTokenRequest(
        Status status, SaveAccountLinkingTokenRequest request) {}

    @Override
    public void onBooleanResult(Status status, boolean result) {}

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
