/*
 * Binder interface with a single method, send(Bundle). Stub accepts transaction 1, reads the
 * Bundle and calls send. Proxy, used for a remote binder, writes the interface token and the
 * Bundle, makes that transaction and reads back any exception. asInterface chooses between the
 * local object and a new Proxy.
 */
package com.google.android.gms.measurement.api.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;

/** Callback through which the dynamite service answers a getter: one Bundle a call. */
public interface IBundleReceiver extends IInterface {
  void send(Bundle bundle) throws RemoteException;

  public static abstract class Stub extends BaseStub implements IBundleReceiver {
    private static final String DESCRIPTOR =
        "com.google.android.gms.measurement.api.internal.IBundleReceiver";
    static final int TRANSACTION_send = 1;

    public Stub() {
      super(DESCRIPTOR);
    }

    public static IBundleReceiver asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // A binder from this process yields its own IBundleReceiver here, so calls skip parceling;
      // otherwise a Proxy wraps the remote binder.
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IBundleReceiver ? (IBundleReceiver) local : new Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any other code returns false, so this stub does not handle that transaction.
      if (code != TRANSACTION_send) {
        return false;
      }
      send(Codecs.createParcelable(data, Bundle.CREATOR));
      reply.writeNoException();
      return true;
    }

    public static class Proxy extends BaseProxy implements IBundleReceiver {
      Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }

      @Override
      public void send(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Must stay in step with dispatchTransaction, which reads exactly one parcelable after the
        // token.
        Codecs.writeParcelable(data, bundle);
        transactAndReadExceptionReturnVoid(TRANSACTION_send, data);
      }
    }
  }
}
