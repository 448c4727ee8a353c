// Stand-in for Play services' AIDL base class of a service's Proxy: writes the interface token,
// sends each call through the remote binder, and reads back the exception header of its reply,
// throwing the exception that the service wrote there.
package com.google.android.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BaseProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A parcel for a call's arguments, holding the interface token already. */
  protected Parcel obtainAndWriteInterfaceToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Makes the call and returns its reply, positioned after the exception header; recycle it. */
  protected Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }

  protected void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
    transactAndReadException(code, data).recycle();
  }

  /** Makes a one-way call: no reply, no exception comes back. */
  protected void transactOneway(int code, Parcel data) throws RemoteException {
    try {
      remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }
}
