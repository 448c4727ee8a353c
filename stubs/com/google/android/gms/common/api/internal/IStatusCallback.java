// Stand-in for Play services' IStatusCallback: the binder interface through which a service
// answers a call with its status. Play services' services run in this process here, so the stub
// is handed over as it is.
package com.google.android.gms.common.api.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

  void onResult(Status status) throws RemoteException;

  /** The callback's side of the binder. */
  abstract class Stub extends Binder implements IStatusCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IStatusCallback asInterface(IBinder binder) {
      // A binder from another process gives null here; an AIDL stub wraps it in a proxy.
      return binder == null ? null : (IStatusCallback) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
