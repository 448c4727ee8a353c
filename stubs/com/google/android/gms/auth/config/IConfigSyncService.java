// Stand-in for Play services' IConfigSyncService: the binder interface of the config sync service.
// Play services' services run in this process here, so the stub is handed over as it is.
package com.google.android.gms.auth.config;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.common.api.internal.IStatusCallback;

public interface IConfigSyncService extends IInterface {
  String DESCRIPTOR = "com.google.android.gms.auth.config.IConfigSyncService";

  void doInitialConfigSync(IStatusCallback callback) throws RemoteException;

  /** The service's side of the binder. */
  abstract class Stub extends Binder implements IConfigSyncService {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IConfigSyncService asInterface(IBinder binder) {
      // A binder from another process has no local interface, so this gives null here, where
      // generated AIDL code would wrap it in a proxy.
      return binder == null ? null : (IConfigSyncService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
