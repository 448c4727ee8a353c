/*
 * Binder interface with two calls: onEvent passes an origin, a name, a params Bundle and a
 * timestamp, and id returns an int. Stub maps transaction 1 to onEvent and transaction 2 to id,
 * reading arguments in the order Proxy writes them. Proxy serves a remote binder, and asInterface
 * returns the local object when the binder lives in this process.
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

/**
 * Callback through which the dynamite service hands the app's event listener or interceptor each
 * event. {@link #id} tells the app's handlers apart, so that one can be unregistered.
 */
public interface IEventHandlerProxy extends IInterface {
  void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;

  int id() throws RemoteException;

  public static abstract class Stub extends BaseStub implements IEventHandlerProxy {
    private static final String DESCRIPTOR =
        "com.google.android.gms.measurement.api.internal.IEventHandlerProxy";
    static final int TRANSACTION_onEvent = 1;
    /**
     * Stub and Proxy share these codes, so renumbering one side breaks calls coming from the
     * other.
     */
    static final int TRANSACTION_id = 2;

    public Stub() {
      super(DESCRIPTOR);
    }

    public static IEventHandlerProxy asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IEventHandlerProxy ? (IEventHandlerProxy) local : new Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_onEvent:
          // Arguments are read in the order Proxy.onEvent writes them: two strings, then the
          // Bundle, then the long.
          onEvent(
              data.readString(),
              data.readString(),
              Codecs.createParcelable(data, Bundle.CREATOR),
              data.readLong());
          reply.writeNoException();
          return true;
        case TRANSACTION_id:
          int id = id();
          // writeNoException must come before the int, because Proxy.id reads the exception status
          // first and only then the value.
          reply.writeNoException();
          reply.writeInt(id);
          return true;
        default:
          return false;
      }
    }

    public static class Proxy extends BaseProxy implements IEventHandlerProxy {
      Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }

      @Override
      public void onEvent(String origin, String name, Bundle params, long timestamp)
          throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(origin);
        data.writeString(name);
        Codecs.writeParcelable(data, params);
        // The timestamp goes last, matching the readLong at the end of the Stub's read sequence.
        data.writeLong(timestamp);
        transactAndReadExceptionReturnVoid(TRANSACTION_onEvent, data);
      }

      @Override
      public int id() throws RemoteException {
        // The int is copied out before recycle returns the reply parcel to its pool.
        Parcel reply = transactAndReadException(TRANSACTION_id, obtainAndWriteInterfaceToken());
        int id = reply.readInt();
        reply.recycle();
        return id;
      }
    }
  }
}
