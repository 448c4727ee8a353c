/*
 * A binder interface through which a remote caller fetches one string from the object that
 * implements it. Stub.asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps the binder in Proxy. Proxy sends transaction 1 with the interface token and
 * reads the reply string. Stub.dispatchTransaction answers that transaction by calling getString,
 * then writing a no-exception marker followed by the string.
 */
package com.google.android.gms.measurement.api.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;

/** Callback from which the dynamite service asks the app for a string (its instance id). */
public interface IStringProvider extends IInterface {
  String getString() throws RemoteException;

  public static abstract class Stub extends BaseStub implements IStringProvider {
    private static final String DESCRIPTOR =
        "com.google.android.gms.measurement.api.internal.IStringProvider";
    static final int TRANSACTION_getString = 1;

    public Stub() {
      super(DESCRIPTOR);
    }

    public static IStringProvider asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      // queryLocalInterface finds the object when it is in this process, so those calls skip
      // parceling entirely.
      return local instanceof IStringProvider ? (IStringProvider) local : new Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any other transaction code is reported as not handled by returning false.
      if (code != TRANSACTION_getString) {
        return false;
      }
      String value = getString();
      reply.writeNoException();
      reply.writeString(value);
      return true;
    }

    public static class Proxy extends BaseProxy implements IStringProvider {
      Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }

      @Override
      public String getString() throws RemoteException {
        Parcel reply = transactAndReadException(TRANSACTION_getString, obtainAndWriteInterfaceToken());
        // The string is read before the reply is recycled, because a recycled parcel must not be
        // read again.
        String value = reply.readString();
        reply.recycle();
        return value;
      }
    }
  }
}
